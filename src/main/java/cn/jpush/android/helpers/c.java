package cn.jpush.android.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/** Typed preferences kept per context. */
public final class c {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cn.jpush.android.preferences", Context.MODE_PRIVATE);
    }

    public static void a(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void a(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void a(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void a(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String b(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static int b(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static long b(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static boolean b(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
