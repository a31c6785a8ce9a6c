package cn.jpush.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.e;

/** The SDK's key/value store: one preferences file, reached with the SDK's context or with a given one. */
public class SettingsStore {
    static final String FILE = "cn.jpush.android.settings";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long defValue) {
        return prefs(e.e).getLong(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs(e.e).getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs(e.e).edit().putLong(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs(e.e).edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs(e.e).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs(e.e).edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs(e.e).edit().remove(key).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /** Makes the store usable without a context from here on. */
    public static void init(Context context) {
        if (e.e == null) {
            e.e = context.getApplicationContext();
        }
    }
}
