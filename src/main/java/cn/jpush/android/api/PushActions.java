package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.JPushSettings;
import cn.jpush.android.helpers.NotificationCounter;

/** What the SDK does to the notifications it showed. */
public final class PushActions {
    /** Cancels the oldest n notifications. */
    public static void removeNotifications(Context context, int n) {
        for (int i = 0; i < n; i++) {
            int id = NotificationCounter.poll();
            if (id != 0) {
                cancelNotification(context, id);
            }
        }
    }

    public static void cancelNotification(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    public static void clearAllNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        while (NotificationCounter.poll() != 0) {
            // forget every shown id
        }
    }

    /** Opens a message: the app learns that the user opened it. */
    public static void execute(Context context, String messageId) {
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, messageId);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "");
        JPushSettings.sendToApp(context, intent);
    }
}
