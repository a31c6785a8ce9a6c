package cn.jpush.android;

import android.content.Context;

/** Process-wide state of the push SDK: the application context and two cached settings. */
public final class PushGlobals {
    public static Context context;
    public static long timestamp;
    public static String host;
}
