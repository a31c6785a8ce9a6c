package cn.jpush.android.util;

import android.content.Context;
import android.util.Log;

/** App-side helpers; only what the protocol layer calls stands here yet. */
public final class AppUtils {
    /** Logs a handled frame with its size. */
    public static void record(Context context, String tag, String message, byte[] raw) {
        Log.v(tag, message + raw.length);
    }
}
