/*
 * Static entry points that other components use to start the push service, to record whether it
 * runs and to react to network changes. Every start path here ends in handleAction, which calls
 * startService.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.JPushSettings;
import cn.jpush.android.helpers.PreferenceHelper;
import cn.jpush.android.util.AppUtils;
import cn.jpush.android.util.TaskLogger;

/** Starting and stopping the push service from outside it. */
public final class ServiceInterface {
    /**
     * Stored in PreferenceHelper's file, not SettingsStore's.
     */
    public static void setRunning(Context context, boolean running) {
        PreferenceHelper.putBoolean(context, "service_running", running);
    }

    public static boolean canStart(Context context) {
        return AppUtils.isServiceEnabled(context);
    }

    /**
     * Uses the application context so that the delayed task keeps no shorter-lived context alive;
     * the delay is in milliseconds on the main thread.
     */
    public static void scheduleStart(final Context context, int delayMs) {
        final Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                handleAction(app);
            }
        }, delayMs);
    }

    public static void handleAction(Context context) {
        context.startService(new Intent(context, PushService.class));
    }

    public static boolean isPushStopped(Context context) {
        // Only stop state 1 counts as stopped; ServiceHelper.reset writes 0.
        return JPushSettings.getStopState(context) == 1;
    }

    public static void onNetworkConnected(Context context) {
        if (!isPushStopped(context)) {
            handleAction(context);
        }
    }

    public static void onNetworkDisconnected(Context context) {
        TaskLogger.debug("ServiceInterface", "network lost");
    }
}
