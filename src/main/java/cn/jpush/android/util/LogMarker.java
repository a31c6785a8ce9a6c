package cn.jpush.android.util;

/** Log markers whose messages were left out. */
public final class LogMarker {
    public static void debug() {
        TaskLogger.markDebug();
    }

    public static void verbose() {
        TaskLogger.markVerbose();
    }
}
