/*
 * Builds a ZimSendMessageBean from the profile values stored at login, serializes it to JSON and
 * sends it to the peer over the RTM client, initializing RTM first if no client exists yet. It
 * then marks the peer as greeted in SpUtils and posts SaveHiEvent, without waiting for the send to
 * finish.
 */
package com.briralix.date.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.briralix.date.config.ChatDefaults;
import com.briralix.date.model.send.ZimSendMessageBean;
import com.briralix.date.ui.app.RtmManager;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.ui.entity.SaveHiEvent;

import org.greenrobot.eventbus.EventBus;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

/**
 * 打招呼：把默认招呼语作为聊天消息经 RTM 发给对方，记下已打过招呼，
 * 并发 SaveHiEvent 让首页把这条消息存进本地会话。
 */
public class GreetingSender {

    private static final String TAG = "GreetingSender";

    /**
     * Holding the application context keeps no Activity alive for as long as the sender lives.
     */
    private final Context context;

    public GreetingSender(Context context) {
        this.context = context.getApplicationContext();
    }

    public void send(boolean online, long peerId, String name, String photo) {
        String text = ChatDefaults.getDefaultGreeting();

        ZimSendMessageBean bean = new ZimSendMessageBean();
        bean.setContent(text);
        // Sender fields come from SpUtils; any missing key gives an empty string.
        bean.setSenderid(SpUtils.get(context, "userid", ""));
        bean.setSenderName(SpUtils.get(context, "userName", ""));
        bean.setSenderPhoto(SpUtils.get(context, "photoUrl", ""));
        bean.setType("");
        bean.setAddress(SpUtils.get(context, "address", ""));

        RtmManager rtmManager = ZimChatApplication.getInstance().getRtmManager();
        RtmClient rtmClient = rtmManager.getRtmClient();
        // If there is no client yet, init() is called once and the client is fetched again.
        if (rtmClient == null) {
            rtmManager.init();
            rtmClient = rtmManager.getRtmClient();
        }
        RtmMessage message = rtmClient.createMessage();
        message.setText(JSON.toJSONString(bean));
        // Sending is asynchronous and its result is only logged. The marks and the event below
        // happen right away, whether or not delivery succeeds.
        rtmClient.sendMessageToPeer(String.valueOf(peerId), message, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d(TAG, "hi sent to " + peerId);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e(TAG, "hi to " + peerId + " failed: " + errorInfo.getErrorCode());
            }
        });

        // 首页推荐弹窗按 "<id>" 判断、其他页面按 "hi_<id>" 判断，两处都记上
        SpUtils.put(context, "hi_" + peerId, true);
        SpUtils.put(context, "" + peerId, true);
        // The event carries the same text that was sent, so the saved conversation matches the
        // delivered message.
        EventBus.getDefault().post(new SaveHiEvent(text, peerId, name, photo));
    }
}
