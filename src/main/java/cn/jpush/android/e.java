package cn.jpush.android;

import android.content.Context;

/** Process-wide state of the push SDK: the application context and two cached settings. */
public final class e {
    public static Context e;
    public static long g;
    public static String h;
}
