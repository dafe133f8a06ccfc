/*
 * Queues a message's type and text on the main thread and hands them to the one registered
 * callback after the delay. The callback is read when the delayed task runs, so registering later
 * still receives posts queued earlier.
 */
package com.briralix.date.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.briralix.date.ui.activity.ZimHomeActivity;

/**
 * 把消息转给首页登记的回调：send(m, delay) 在 delay 毫秒后于主线程调用
 * onEventPosted(m.what, m.obj)。
 */
public class MessageSender {

    /**
     * Created lazily and kept for the whole process.
     */
    private static MessageSender instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ZimHomeActivity.EventCallback callback;

    private MessageSender() {
    }

    /**
     * The context argument is not used. The method is synchronized, so concurrent first calls
     * create only one instance.
     */
    public static synchronized MessageSender getInstance(Context context) {
        if (instance == null) {
            instance = new MessageSender();
        }
        return instance;
    }

    /**
     * Only one callback is kept, and a later call replaces the earlier one.
     */
    public void register(ZimHomeActivity.EventCallback callback) {
        this.callback = callback;
    }

    public void send(Message message, int delayMillis) {
        // Copied out before posting, so later changes to the Message object do not reach the
        // callback. A non-String obj arrives as its String.valueOf text.
        final int type = message.what;
        final String json = message.obj == null ? null : String.valueOf(message.obj);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no callback registered when the task runs, the event is dropped silently.
                if (callback != null) {
                    callback.onEventPosted(type, json);
                }
            }
        }, delayMillis);
    }
}
