package cn.jpush.android.data;

import android.content.Context;

import cn.jpush.android.helpers.c;

/** The record of each shown message, kept by its id. */
public final class MessageStore {
    public static String load(Context context, String messageId) {
        return c.b(context, "message_" + messageId, "");
    }

    public static void save(Context context, String messageId, String record) {
        c.a(context, "message_" + messageId, record);
    }
}
