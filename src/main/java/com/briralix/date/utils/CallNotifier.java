/*
 * Posts a high-importance notification titled with the given name that opens the given intent when
 * tapped and then clears itself. The hash of the id string is used as both the notification id and
 * the PendingIntent request code. A new notice for the same id therefore replaces the old one and
 * updates its intent extras.
 */
package com.briralix.date.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

/**
 * 来电、来消息的通知栏提醒，点击打开给定的页面。
 */
public class CallNotifier {

    private static final String CHANNEL_ID = "call_message";

    public static void notifyCall(Context context, String id, String name, String content, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only on API 26 and later; a channel keeps the importance it was first
            // created with.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "来电和消息", NotificationManager.IMPORTANCE_HIGH));
        }
        // A null id maps to 0, so all null-id notices share one slot.
        int notifyId = id == null ? 0 : id.hashCode();
        // Required to start an activity from a context that may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, and
        // FLAG_IMMUTABLE stops other apps from altering the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID)
                : new Notification.Builder(context);
        int icon = context.getApplicationInfo().icon;
        // Falls back to a system call icon when the app icon id is 0; empty content shows 邀请你语音通话.
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_call_incoming)
                .setContentTitle(name)
                .setContentText(TextUtils.isEmpty(content) ? "邀请你语音通话" : content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(notifyId, builder.build());
    }
}
