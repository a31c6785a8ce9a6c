package cn.jpush.android.util;

import android.util.Log;

/** The push SDK's log. The markers without arguments stand where a message was dropped. */
public final class TaskLogger {
    public static void debug() {
    }

    public static void verbose() {
    }

    public static void error() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
