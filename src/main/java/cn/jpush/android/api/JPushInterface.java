package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import cn.jpush.android.PushConfig;
import cn.jpush.android.helpers.PreferenceHelper;
import cn.jpush.android.service.PushService;
import cn.jpush.android.util.StringUtils;

import java.util.UUID;

/** The push SDK's API for the app: starting the push service, the device id, and the broadcasts the app receives. */
public final class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** Reads the app key from the manifest and starts the push service. */
    public static void init(Context context) {
        if (PushConfig.init(context)) {
            context.startService(new Intent(context, PushService.class));
        }
    }

    /** The device's id: the system's Android id, or one made once and kept. */
    public static String getUdid(Context context) {
        String udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!StringUtils.isBlank(udid)) {
            return udid;
        }
        udid = PreferenceHelper.getString(context, "udid", "");
        if (udid.isEmpty()) {
            udid = UUID.randomUUID().toString().replace("-", "");
            PreferenceHelper.putString(context, "udid", udid);
        }
        return udid;
    }
}
