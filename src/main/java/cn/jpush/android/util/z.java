package cn.jpush.android.util;

/** Log markers whose messages were left out. */
public final class z {
    public static void a() {
        TaskLogger.markDebug();
    }

    public static void c() {
        TaskLogger.markVerbose();
    }
}
