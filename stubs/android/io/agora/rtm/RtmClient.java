// Stand-in for Agora RTM 1.4 (io.agora.rtm.RtmClient), written from the app's calls only. The real
// client talks to Agora's cloud; this one routes peer messages between the clients logged in within
// this process: login registers the user id, sendMessageToPeer hands the text to every client logged
// in as the peer, logout unregisters. Callbacks arrive on the main looper when there is one.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RtmClient {

    /**
     * Context and appId go unused, so any app id gives a working client that reaches only other
     * clients in this process, where Agora's client connects to its cloud for that app id.
     */
    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new LocalRtmClient(listener);
    }

    public abstract void login(String token, String userId, ResultCallback<Void> callback);

    public abstract void logout(ResultCallback<Void> callback);

    public abstract RtmMessage createMessage();

    public abstract RtmMessage createMessage(String text);

    public abstract void sendMessageToPeer(String peerId, RtmMessage message, ResultCallback<Void> callback);

    /** Runs on the main looper if there is one, else right away. */
    static void post(Runnable task) {
        // Callbacks are posted to the main looper here, so listeners run on the UI thread, where
        // Agora's SDK calls them on a thread of its own.
        Looper main = Looper.getMainLooper();
        if (main != null) {
            new Handler(main).post(task);
        } else {
            task.run();
        }
    }

    private static class LocalRtmClient extends RtmClient {
        // Reasons and error codes of this stand-in (the app only logs them).
        private static final int REASON_LOGIN_SUCCESS = 2;
        private static final int REASON_LOGOUT = 5;
        private static final int ERR_PEER_UNREACHABLE = 3;
        private static final int ERR_NOT_LOGGED_IN = 102;

        /** User id -> the clients logged in as that user, in this process. */
        private static final Map<String, List<LocalRtmClient>> ONLINE = new HashMap<>();

        private final RtmClientListener listener;
        private String userId;

        LocalRtmClient(RtmClientListener listener) {
            this.listener = listener;
        }

        @Override
        public void login(String token, String userId, final ResultCallback<Void> callback) {
            // The token is never checked and login always succeeds, going straight to connected,
            // where Agora's SDK validates the token, can fail and reports a connecting state
            // first.
            synchronized (ONLINE) {
                unregister();
                this.userId = userId;
                List<LocalRtmClient> clients = ONLINE.get(userId);
                if (clients == null) {
                    clients = new ArrayList<>();
                    ONLINE.put(userId, clients);
                }
                clients.add(this);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onConnectionStateChanged(
                                RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTED, REASON_LOGIN_SUCCESS);
                    }
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            });
        }

        @Override
        public void logout(final ResultCallback<Void> callback) {
            synchronized (ONLINE) {
                unregister();
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onConnectionStateChanged(
                                RtmStatusCode.ConnectionState.CONNECTION_STATE_DISCONNECTED, REASON_LOGOUT);
                    }
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            });
        }

        /** Callers hold the ONLINE lock. */
        private void unregister() {
            if (userId == null) {
                return;
            }
            List<LocalRtmClient> clients = ONLINE.get(userId);
            if (clients != null) {
                clients.remove(this);
                if (clients.isEmpty()) {
                    ONLINE.remove(userId);
                }
            }
            userId = null;
        }

        @Override
        public RtmMessage createMessage() {
            return new RtmMessage(null);
        }

        @Override
        public RtmMessage createMessage(String text) {
            return new RtmMessage(text);
        }

        @Override
        public void sendMessageToPeer(String peerId, RtmMessage message, final ResultCallback<Void> callback) {
            final String senderId;
            final List<LocalRtmClient> receivers;
            synchronized (ONLINE) {
                senderId = userId;
                List<LocalRtmClient> clients = ONLINE.get(peerId);
                receivers = clients == null ? new ArrayList<LocalRtmClient>() : new ArrayList<>(clients);
            }
            final ErrorInfo error = senderId == null ? new ErrorInfo(ERR_NOT_LOGGED_IN, "not logged in")
                    : receivers.isEmpty() ? new ErrorInfo(ERR_PEER_UNREACHABLE, "peer " + peerId + " is not logged in")
                    : null;
            if (error == null) {
                final String text = message.getText();
                for (final LocalRtmClient receiver : receivers) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (receiver.listener != null) {
                                receiver.listener.onMessageReceived(new RtmMessage(text), senderId);
                            }
                        }
                    });
                }
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback == null) {
                        return;
                    }
                    if (error == null) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(error);
                    }
                }
            });
        }
    }
}
