/*
 * Creates one Agora RtmClient on demand and forwards every client callback to the listeners
 * registered through addListener. The client gets a single internal listener, so screens add and
 * remove their own listeners without touching the client. getRtmClient returns null until init
 * succeeds.
 */
package com.briralix.date.ui.app;

import android.content.Context;
import android.util.Log;

import com.briralix.date.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

/**
 * 持有应用唯一的 RtmClient，把它的事件转给每个登记的监听者。
 */
public class RtmManager {

    private static final String TAG = "RtmManager";

    private final Context context;
    /**
     * Copy-on-write, so listeners can add or remove themselves while an event is being dispatched.
     * Each loop iterates over the snapshot taken when it started.
     */
    private final List<RtmClientListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null before init, and still null if createInstance threw.
     */
    private RtmClient rtmClient;

    public RtmManager(Context context) {
        // Keeps the application context, so the manager does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /** 创建 RtmClient（已创建时不再创建）。 */
    public void init() {
        // Returns at once if a client exists, so repeated calls keep the first client and its
        // forwarding listener.
        if (rtmClient != null) {
            return;
        }
        String appId = context.getString(R.string.agora_app_id);
        try {
            // Each callback below passes its arguments unchanged to every registered listener in
            // registration order. A listener registered twice receives each event twice.
            rtmClient = RtmClient.createInstance(context, appId, new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    for (RtmClientListener listener : listeners) {
                        listener.onConnectionStateChanged(state, reason);
                    }
                }

                @Override
                public void onMessageReceived(RtmMessage message, String peerId) {
                    for (RtmClientListener listener : listeners) {
                        listener.onMessageReceived(message, peerId);
                    }
                }

                @Override
                public void onTokenExpired() {
                    for (RtmClientListener listener : listeners) {
                        listener.onTokenExpired();
                    }
                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> status) {
                    for (RtmClientListener listener : listeners) {
                        listener.onPeersOnlineStatusChanged(status);
                    }
                }

                @Override
                public void onImageMessageReceivedFromPeer(RtmImageMessage message, String peerId) {
                    for (RtmClientListener listener : listeners) {
                        listener.onImageMessageReceivedFromPeer(message, peerId);
                    }
                }

                @Override
                public void onFileMessageReceivedFromPeer(RtmFileMessage message, String peerId) {
                    for (RtmClientListener listener : listeners) {
                        listener.onFileMessageReceivedFromPeer(message, peerId);
                    }
                }

                @Override
                public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {
                    for (RtmClientListener listener : listeners) {
                        listener.onMediaUploadingProgress(progress, requestId);
                    }
                }

                @Override
                public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {
                    for (RtmClientListener listener : listeners) {
                        listener.onMediaDownloadingProgress(progress, requestId);
                    }
                }
            });
        } catch (Exception e) {
            // A failed creation is only logged. rtmClient stays null, so a later init call tries
            // again.
            Log.e(TAG, "RTM init failed", e);
        }
    }

    /**
     * Callers must handle null here, before init or after a failed init.
     */
    public RtmClient getRtmClient() {
        return rtmClient;
    }

    public void addListener(RtmClientListener listener) {
        // Duplicates are allowed, and removeListener drops only one occurrence per call.
        listeners.add(listener);
    }

    public void removeListener(RtmClientListener listener) {
        listeners.remove(listener);
    }
}
