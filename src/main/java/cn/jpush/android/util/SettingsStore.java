/*
 * Backs the SDK's settings with one private SharedPreferences file. The context-free methods reach
 * it through PushGlobals.context, so init must run before them; until then prefs receives null and
 * the call throws. The methods that take a context reach the same file and work without init.
 * Writes use apply: the value is visible in memory at once and reaches disk later.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.PushGlobals;

/** The SDK's key/value store: one preferences file, reached with the SDK's context or with a given one. */
public class SettingsStore {
    static final String FILE = "cn.jpush.android.settings";

    /**
     * Package-visible so that other classes in this package can open the same file.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long defValue) {
        return prefs(PushGlobals.context).getLong(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs(PushGlobals.context).getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs(PushGlobals.context).edit().putLong(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs(PushGlobals.context).edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs(PushGlobals.context).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs(PushGlobals.context).edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs(PushGlobals.context).edit().remove(key).apply();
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
        // Only the first call sets the context, and later calls keep it. Storing the application
        // context avoids holding an Activity.
        if (PushGlobals.context == null) {
            PushGlobals.context = context.getApplicationContext();
        }
    }
}
