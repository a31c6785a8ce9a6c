/*
 * Writes Android log lines under the single tag JPush, putting the caller's own tag before each
 * message. The no-argument forms log the calling class and line instead, which where() finds from
 * the stack. The mark and Exception methods forward to those forms at the matching level.
 */
package cn.jpush.android.util;

import android.util.Log;

/** The push service's log. The no-argument forms mark a place whose message was left out. */
public final class TaskLogger {
    private static final String TAG = "JPush";

    public static void log(String tag, String msg) {
        Log.i(TAG, tag + " " + msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + " " + msg);
    }

    public static void info(String tag, String msg) {
        Log.i(TAG, tag + " " + msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG, tag + " " + msg);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + " " + msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(TAG, tag + " " + msg);
    }

    public static void debug() {
        Log.d(TAG, where());
    }

    public static void info() {
        Log.i(TAG, where());
    }

    public static void warn() {
        Log.w(TAG, where());
    }

    public static void error() {
        Log.e(TAG, where());
    }

    public static void verbose() {
        Log.v(TAG, where());
    }

    public static void markDebug() {
        debug();
    }

    public static void markInfo() {
        info();
    }

    public static void markVerbose() {
        verbose();
    }

    public static void markWarn() {
        warn();
    }

    public static void markError() {
        error();
    }

    public static void warnException() {
        warn();
    }

    public static void errorException() {
        error();
    }

    // the caller's class and line stand in for the message
    static String where() {
        // A fresh Throwable's trace starts with where() itself, then the logging methods that led
        // here.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement element : trace) {
            // Frames from this package are skipped, so callers inside it are skipped too and the
            // first frame outside it is reported, for example com.example.Foo:42.
            if (!element.getClassName().startsWith("cn.jpush.android.util.")) {
                return element.getClassName() + ":" + element.getLineNumber();
            }
        }
        return "";
    }
}
