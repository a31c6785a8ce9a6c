package cn.jpush.android.util;

import android.content.Context;

/** Collects the app's usage statistics; none are kept in this build. */
public final class StatsCollector {
    public static void collect(Context context) {
        TaskLogger.verbose("StatsCollector", "no statistics for " + context.getPackageName());
    }
}
