/*
 * Keeps scheduled local notifications in one process-wide instance, keyed by notification id, and
 * hands each due one to MessageHelper when checkPending runs. Every method locks the instance, so
 * adds and removes from any thread cannot interleave with a check.
 */
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.helpers.MessageHelper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Notifications the app set for later; shown by the first heartbeat after their time. */
public final class LocalNotificationManager {
    private static LocalNotificationManager instance;
    /**
     * Insertion order decides the order in which due notifications are shown. Adding an id again
     * replaces the entry but keeps its first position.
     */
    private final Map<Long, JPushLocalNotification> pending = new LinkedHashMap<>();

    public static synchronized LocalNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalNotificationManager();
        }
        return instance;
    }

    public synchronized void add(Context context, JPushLocalNotification notification) {
        pending.put(notification.notificationId, notification);
    }

    public synchronized void remove(Context context, long notificationId) {
        pending.remove(notificationId);
    }

    public synchronized void clear(Context context) {
        pending.clear();
    }

    public synchronized void checkPending(Context context) {
        long now = System.currentTimeMillis();
        for (Iterator<JPushLocalNotification> it = pending.values().iterator(); it.hasNext(); ) {
            JPushLocalNotification n = it.next();
            // broadcastTime is compared with wall-clock milliseconds; a time already past when the
            // notification was added is shown at the next check.
            if (n.broadcastTime <= now) {
                // Removed before processing, so a notification is shown at most once.
                it.remove();
                MessageHelper.process(context, n.toMessage());
            }
        }
    }
}
