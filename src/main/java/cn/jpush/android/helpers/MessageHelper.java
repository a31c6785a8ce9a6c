/*
 * Parses pushed JSON into a MessageEntity and delivers it. A message without a title is broadcast
 * to the app as ACTION_MESSAGE_RECEIVED. One with a title is shown as a notification whose tap
 * fires ACTION_NOTIFICATION_OPENED, followed by an ACTION_NOTIFICATION_RECEIVED broadcast. Shown
 * ids go to NotificationCounter, and PushActions cancels the oldest once their count passes
 * JPushSettings' maximum.
 */
package cn.jpush.android.helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.JPushSettings;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.PushActions;
import cn.jpush.android.data.MessageEntity;
import cn.jpush.android.data.MessageStore;
import cn.jpush.android.util.TaskLogger;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a pushed message into a notification or a message for the app. */
public final class MessageHelper {
    /**
     * Channel id shared by the channel created on Android O and later and by every notification
     * built here.
     */
    static final String CHANNEL = "jpush";

    /**
     * Reads a message: JSON with "msg_id", "title", "content" and an "extras" object. The app id,
     * sender and override id come with it; a message without an id takes the override id.
     */
    public static MessageEntity parse(Context context, String message, String appId, String senderId,
            String overrideId) {
        try {
            JSONObject json = new JSONObject(message);
            MessageEntity entity = new MessageEntity();
            // The override id is used only when "msg_id" is absent. A missing title or content
            // becomes "", which process treats as a plain message for the app.
            entity.messageId = json.optString("msg_id", overrideId);
            entity.title = json.optString("title");
            entity.content = json.optString("content");
            JSONObject extras = json.optJSONObject("extras");
            entity.extras = extras == null ? "" : extras.toString();
            TaskLogger.debug("MessageHelper", "message " + entity.messageId + " for " + appId + " from " + senderId);
            return entity;
        } catch (JSONException e) {
            TaskLogger.warn("MessageHelper", "not a message: " + e.getMessage());
            // Invalid JSON yields null, so callers must check the result before passing it to
            // process.
            return null;
        }
    }

    public static void process(Context context, MessageEntity message) {
        MessageStore.save(context, message.messageId, message.messageId);
        if (message.title == null || message.title.isEmpty()) {
            Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
            intent.putExtra(JPushInterface.EXTRA_MESSAGE, message.content);
            intent.putExtra(JPushInterface.EXTRA_EXTRA, message.extras);
            JPushSettings.sendToApp(context, intent);
            return;
        }
        // The notification id is the message id's hash, so a message with the same id replaces the
        // earlier notification. With no id, the low 32 bits of the current time are used.
        int id = message.messageId == null ? (int) System.currentTimeMillis() : message.messageId.hashCode();
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        opened.setPackage(context.getPackageName());
        opened.addCategory(context.getPackageName());
        opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id);
        opened.putExtra(JPushInterface.EXTRA_MESSAGE, message.content);
        opened.putExtra(JPushInterface.EXTRA_EXTRA, message.extras);
        // The id doubles as the request code, and FLAG_UPDATE_CURRENT makes a repeated id replace
        // the pending intent's extras instead of keeping stale ones.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, opened,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = context.getApplicationInfo().icon;
        nm.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.title)
                .setContentText(message.content)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
        NotificationCounter.add(id);
        // Example: a maximum of 5 and 7 counted ids after this add give an excess of 2, so the two
        // oldest notifications are cancelled.
        int excess = NotificationCounter.size() - JPushSettings.getMaxNotificationCount(context);
        if (excess > 0) {
            PushActions.removeNotifications(context, excess);
        }

        Intent received = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        // Copies the notification id, content and extras from the tap intent, so both broadcasts
        // carry the same data.
        received.putExtras(opened.getExtras());
        JPushSettings.sendToApp(context, received);
    }
}
