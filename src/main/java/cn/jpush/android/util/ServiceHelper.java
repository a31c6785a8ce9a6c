package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.JPushSettings;

public final class ServiceHelper {
    /** Clears the stopped state so that the service may run again. */
    public static void reset(Context context) {
        JPushSettings.setStopState(context, 0);
    }
}
