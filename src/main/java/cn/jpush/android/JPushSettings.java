/*
 * Persists the push SDK's per-app state through PreferenceHelper and forwards heartbeat,
 * notification-limit and config settings to SdkSettings. The getters without a Context argument
 * read through PushGlobals.context, which PushConfig.init sets, so they need that init to have run
 * first. onLoggedIn stores the app key that isRegistered checks and clearStoredData blanks.
 * sendToApp is the common route for every broadcast to the app.
 */
package cn.jpush.android;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.helpers.PreferenceHelper;

/** The push service's settings: the app's own ones, and those kept by SdkSettings. */
public final class JPushSettings {
    /**
     * Written only through setLoggedIn here; volatile so a change made on one thread is seen by
     * other threads without locking.
     */
    public static volatile boolean loggedIn;

    public static Long getUid() {
        return PreferenceHelper.getLong(PushGlobals.context, "uid", 0L);
    }

    public static int getSid() {
        return PreferenceHelper.getInt(PushGlobals.context, "sid", 0);
    }

    public static long getRid() {
        return PreferenceHelper.getLong(PushGlobals.context, "rid", 0L);
    }

    /** Seconds between two heartbeats. */
    public static int getHeartbeatInterval() {
        return SdkSettings.getHeartbeatInterval();
    }

    /** The last registration error; 0 when there is none. */
    public static int getRegistrationCode(Context context) {
        return PreferenceHelper.getInt(context, "registration_code", 0);
    }

    public static String getStoredAppKey() {
        return PreferenceHelper.getString(PushGlobals.context, "app_key", "");
    }

    /**
     * Blanking the app key makes isRegistered return false afterwards; uid, sid and rid go back to
     * the 0 defaults their getters use.
     */
    public static void clearStoredData() {
        PreferenceHelper.putString(PushGlobals.context, "app_key", "");
        PreferenceHelper.putLong(PushGlobals.context, "uid", 0L);
        PreferenceHelper.putInt(PushGlobals.context, "sid", 0);
        PreferenceHelper.putLong(PushGlobals.context, "rid", 0L);
    }

    /** Once a day the service collects the device's cell information. */
    public static boolean isInfoCollectEnabled() {
        long now = System.currentTimeMillis();
        // Check and update form one step. With nothing stored the last time is 0, so the first
        // call returns true. A call three hours after a true one returns false. Only after
        // 86400000 ms (24 hours) is the time rewritten and true returned again.
        if (now - PreferenceHelper.getLong(PushGlobals.context, "info_collect_time", 0L) < 86400000L) {
            return false;
        }
        PreferenceHelper.putLong(PushGlobals.context, "info_collect_time", now);
        return true;
    }

    public static boolean isStatsCollectEnabled() {
        return PreferenceHelper.getBoolean(PushGlobals.context, "stats_collect", false);
    }

    public static boolean isStatusReportEnabled() {
        return PreferenceHelper.getBoolean(PushGlobals.context, "status_report", false);
    }

    public static boolean isRegistered(Context context) {
        // Registration is judged only by a non-empty stored app key, which onLoggedIn writes; the
        // context argument is not read.
        return !getStoredAppKey().isEmpty();
    }

    public static void setPushFlag(Context context, boolean enabled) {
        PreferenceHelper.putBoolean(context, "push_flag", enabled);
    }

    public static boolean getPushFlag(Context context) {
        // Defaults to true, so push counts as on until setPushFlag stores false.
        return PreferenceHelper.getBoolean(context, "push_flag", true);
    }

    /** 1: the app stopped the push service; 0: it runs. */
    public static void setStopState(Context context, int state) {
        PreferenceHelper.putInt(context, "stop_state", state);
    }

    public static int getStopState(Context context) {
        return PreferenceHelper.getInt(context, "stop_state", 0);
    }

    public static void saveConfigPair(Context context, String key, String value) {
        SdkSettings.setConfig(context, key, value);
    }

    public static void saveConfigValue(Context context, String value) {
        PreferenceHelper.putString(context, "config_value", value);
    }

    public static void saveConfigText(Context context, String text) {
        PreferenceHelper.putString(context, "config_text", text);
    }

    public static void setMaxNotificationCount(Context context, int count) {
        SdkSettings.setMaxNotificationCount(context, count);
    }

    public static int getMaxNotificationCount(Context context) {
        return SdkSettings.getMaxNotificationCount(context);
    }

    public static void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    /** Keeps the app key that logged in and tells the app its registration id (once the SDK has its context). */
    public static void onLoggedIn() {
        // Without the application context nothing is stored or sent; PushConfig.init is what sets
        // it.
        if (PushGlobals.context == null) {
            return;
        }
        PreferenceHelper.putString(PushGlobals.context, "app_key", PushConfig.appKey);
        Intent intent = new Intent(JPushInterface.ACTION_REGISTRATION_ID);
        intent.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, JPushInterface.getUdid(PushGlobals.context));
        sendToApp(PushGlobals.context, intent);
    }

    /** Sends an SDK broadcast to the app's own receivers (the app's package is the category). */
    public static void sendToApp(Context context, Intent intent) {
        // setPackage keeps the broadcast inside the app's own package, and the receivers' intent
        // filters must list the package-name category to match it.
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
