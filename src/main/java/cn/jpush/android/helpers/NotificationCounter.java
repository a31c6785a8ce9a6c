package cn.jpush.android.helpers;

import java.util.ArrayDeque;

/** The ids of the notifications shown, oldest first. */
public final class NotificationCounter {
    private static final ArrayDeque<Integer> ids = new ArrayDeque<>();

    public static synchronized void add(int id) {
        ids.add(id);
    }

    public static synchronized boolean contains(int id) {
        return ids.contains(id);
    }

    /** Takes the oldest id, 0 when there is none. */
    public static synchronized int poll() {
        Integer id = ids.poll();
        return id == null ? 0 : id;
    }

    public static synchronized int size() {
        return ids.size();
    }
}
