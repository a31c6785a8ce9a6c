package cn.jpush.android.util;

import android.util.Log;

/** The receiver's log. The no-argument forms mark a place whose message was left out. */
public final class Logger {
    private static final String TAG = "JPush";

    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + " " + msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG, tag + " " + msg);
    }

    public static void debug() {
        Log.d(TAG, TaskLogger.where());
    }

    public static void info() {
        Log.i(TAG, TaskLogger.where());
    }

    public static void warn() {
        Log.w(TAG, TaskLogger.where());
    }

    public static void error() {
        Log.e(TAG, TaskLogger.where());
    }
}
