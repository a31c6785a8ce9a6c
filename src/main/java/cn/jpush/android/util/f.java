package cn.jpush.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.e;

/** The SDK's key/value store: one preferences file, reached with the SDK's context or with a given one. */
public class f {
    static final String FILE = "cn.jpush.android.settings";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static long b(String key, long defValue) {
        return prefs(e.e).getLong(key, defValue);
    }

    public static int b(String key, int defValue) {
        return prefs(e.e).getInt(key, defValue);
    }

    public static void a(String key, long value) {
        prefs(e.e).edit().putLong(key, value).apply();
    }

    public static void a(String key, int value) {
        prefs(e.e).edit().putInt(key, value).apply();
    }

    public static String d(String key, String defValue) {
        return prefs(e.e).getString(key, defValue);
    }

    public static void c(String key, String value) {
        prefs(e.e).edit().putString(key, value).apply();
    }

    public static void n(String key) {
        prefs(e.e).edit().remove(key).apply();
    }

    public static void b(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String c(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void a(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void a(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /** Makes the store usable without a context from here on. */
    public static void l(Context context) {
        if (e.e == null) {
            e.e = context.getApplicationContext();
        }
    }
}
