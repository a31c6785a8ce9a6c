package cn.solrirel.jmgc.util;

import android.util.Log;

/**
 * Log wrapper. android.util.Log throws on a null message, and a Throwable's message may be null,
 * so null is logged as the text "null".
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
