/*
 * Writes one debug log line per heartbeat with the online state, the two flags as flagB then
 * flagA, and the package name.
 */
package cn.jpush.android.helpers;

import android.content.Context;

import cn.jpush.android.util.TaskLogger;

public final class StatusReporter {
    /** Logs the service's state after a heartbeat. */
    public static void report(Context context, boolean online, String tag, boolean flagB, boolean flagA) {
        TaskLogger.debug(tag, "online " + online + " (" + flagB + ", " + flagA + ") in " + context.getPackageName());
    }
}
