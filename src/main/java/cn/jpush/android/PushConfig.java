package cn.jpush.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.jpush.android.util.StringUtils;

/**
 * The push SDK's configuration: the app key and the push server's address ("host:port"), read from the
 * manifest's meta-data JPUSH_APPKEY and JPUSH_SERVER, and the service's run state.
 */
public final class PushConfig {
    public static String appKey;
    public static String server;
    public static boolean isServiceRunning;
    public static Object state;
    public static boolean wakeThreadEnabled;

    public static boolean init(Context context) {
        Context app = context.getApplicationContext();
        PushGlobals.context = app;
        if (appKey == null || server == null) {
            try {
                Bundle meta = app.getPackageManager()
                        .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (meta != null) {
                    if (appKey == null) {
                        appKey = meta.getString("JPUSH_APPKEY");
                    }
                    if (server == null) {
                        server = meta.getString("JPUSH_SERVER");
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // an app always finds its own package
            }
        }
        return !StringUtils.isBlank(appKey);
    }

    public static boolean isInitialized(Context context) {
        return !StringUtils.isBlank(appKey) || init(context);
    }
}
