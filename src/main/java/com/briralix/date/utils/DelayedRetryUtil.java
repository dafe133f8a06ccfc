/*
 * Posts to the main thread's Handler, so the broadcast goes out after delayMillis whatever thread
 * the caller is on.
 */
package com.briralix.date.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * 延时后再发一次界面刷新广播 "updateUI"（ZimHomeActivity 注册了它）。
 */
public class DelayedRetryUtil {

    public static void schedule(final Context context, int delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // setPackage limits delivery to this app's own receivers.
                context.sendBroadcast(new Intent("updateUI").setPackage(context.getPackageName()));
            }
        }, delayMillis);
    }
}
