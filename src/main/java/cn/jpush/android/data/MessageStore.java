package cn.jpush.android.data;

import android.content.Context;

import cn.jpush.android.helpers.PreferenceHelper;

/** The record of each shown message, kept by its id. */
public final class MessageStore {
    public static String load(Context context, String messageId) {
        return PreferenceHelper.getString(context, "message_" + messageId, "");
    }

    public static void save(Context context, String messageId, String record) {
        PreferenceHelper.putString(context, "message_" + messageId, record);
    }
}
