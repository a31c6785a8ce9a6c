/*
 * Reads and writes single values in the private preferences file named share, opening it anew on
 * every call. Each save writes one key and commits synchronously. Each getter returns a fixed
 * default for a missing key: the literal defaultValue for strings, false, 0, 0L, 0.0, or null for
 * string sets. Doubles are stored as their decimal text and parsed back on read, so they share the
 * string storage type.
 */
package cn.solrirel.jmgc.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharedPreferencesUtils {
    public static String getString(Context context, String key) {
        // Any failure, such as a null context or a non-string value under the key, returns
        // defaultValue instead of throwing.
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);

            return sharedPreferences.getString(key, "defaultValue");
        } catch (Exception e) {
            return "defaultValue";
        }
    }

    /**
     * Unlike the other accessors, this one is an instance method and needs an object of this class
     * to call it.
     */
    public Set<String> get(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);

        return sharedPreferences.getStringSet(key, null);
    }

    public static void save(Context context, String key, Set<String> value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(key, value);
        // commit blocks until the write finishes; its boolean result is ignored.
        editor.commit();
    }

    public static void save(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void save(Context context, String key, double value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Example: 3.5 is stored as the text 3.5, which getDouble parses back and getString
        // returns as text.
        editor.putString(key, value + "");
        editor.commit();
    }

    public static void save(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getboolean(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }

    public static void save(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Throws ClassCastException if the key holds a value of another type, such as a long written
     * by the long overload.
     */
    public static int getint(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);

        return sharedPreferences.getInt(key, 0);
    }

    public static void save(Context context, String key, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLong(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);

        return sharedPreferences.getLong(key, 0);
    }

    /**
     * A missing key reads as 0. Text that is not a number, such as a value from the String
     * overload, makes parseDouble throw NumberFormatException.
     */
    public static double getDouble(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);

        return Double.parseDouble(sharedPreferences.getString(key, "0"));
    }

}
