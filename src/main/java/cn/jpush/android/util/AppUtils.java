/*
 * Static helpers over Android system services for the push SDK. They read network state from
 * ConnectivityManager; run component, permission, package and receiver checks through
 * PackageManager; hold one shared wake lock around service commands; and log service and receiver
 * events. The only state kept is the wake lock, created on first use and guarded by the class lock
 * in both enterCommand and exitCommand.
 */
package cn.jpush.android.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import cn.jpush.android.JPushSettings;
import cn.jpush.android.service.PushService;

/** The device and app facts the push SDK asks for. */
public final class AppUtils {
    /**
     * One lock for the whole process, shared by every enterCommand and exitCommand.
     */
    private static PowerManager.WakeLock wakeLock;

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null without a ConnectivityManager or without an active network; the callers below treat
        // both cases as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** The active network's type (ConnectivityManager.TYPE_*), -1 without one. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    public static String getExtraInfo(Context context) {
        NetworkInfo info = activeNetwork(context);
        // An empty string rather than null when there is no network or no extra info.
        return info == null || info.getExtraInfo() == null ? "" : info.getExtraInfo();
    }

    /**
     * Takes a TelephonyManager network type, not the ConnectivityManager type that getNetworkType
     * returns; any type not listed gives UNKNOWN.
     */
    public static String getNetworkTypeName(int type) {
        switch (type) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
            return "GPRS";
        case TelephonyManager.NETWORK_TYPE_EDGE:
            return "EDGE";
        case TelephonyManager.NETWORK_TYPE_UMTS:
            return "UMTS";
        case TelephonyManager.NETWORK_TYPE_CDMA:
            return "CDMA";
        case TelephonyManager.NETWORK_TYPE_HSPA:
            return "HSPA";
        case TelephonyManager.NETWORK_TYPE_LTE:
            return "LTE";
        default:
            return "UNKNOWN";
        }
    }

    /** False when the app has disabled the push service in its manifest or at run time. */
    public static boolean isServiceEnabled(Context context) {
        int state = context.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(context, PushService.class));
        // Only the explicit disabled state counts; the default state and every other value count
        // as enabled.
        return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    public static void onServiceCreate(Context context) {
        TaskLogger.info("PushService", "created in " + context.getPackageName());
    }

    public static void onServiceDestroy(Context context) {
        TaskLogger.info("PushService", "destroyed in " + context.getPackageName());
    }

    /** Keeps the CPU awake while the service handles a command. */
    public static synchronized void enterCommand(PushService service) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "jpush:command");
            // Not reference counted, so one release ends any number of acquires.
            wakeLock.setReferenceCounted(false);
        }
        // The 10-second timeout lets the lock go even if exitCommand is never called.
        wakeLock.acquire(10000L);
    }

    public static synchronized void exitCommand() {
        // The isHeld check skips the release once the timeout has already freed the lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        // During an incoming IPC this also passes when the caller holds the permission, not only
        // when this app does.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPushEnabled(Context context) {
        return JPushSettings.getPushFlag(context);
    }

    /** A message's target app must be installed. */
    public static boolean isTargetValid(Context context, String messageId, String target) {
        try {
            // Flags 0 asks only whether the package is installed.
            context.getPackageManager().getPackageInfo(target, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            TaskLogger.warn("PushReceiver", "message " + messageId + " targets missing " + target);
            return false;
        }
    }

    public static boolean hasReceiver(Context context, String action, boolean inOwnPackage) {
        Intent intent = new Intent(action);
        if (inOwnPackage) {
            // Without this the query covers receivers in every installed app.
            intent.setPackage(context.getPackageName());
        }
        return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
    }

    public static void reportMissingReceiver(Context context) {
        TaskLogger.warn("PushReceiver", context.getPackageName() + " declares no receiver for the push messages");
    }

    public static void onNetworkChanged(Context context, boolean connected) {
        TaskLogger.debug("PushReceiver", "network connected: " + connected);
    }

    /** Logs a packet the service received. */
    public static void record(Context context, String tag, String what, byte[] raw) {
        // The byte count is appended straight after what, so the caller supplies any separator; a
        // null array logs 0.
        TaskLogger.verbose(tag, what + (raw == null ? 0 : raw.length) + " bytes");
    }
}
