package cn.jpush.android.helpers;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.JPushSettings;
import cn.jpush.android.PushConfig;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.ConnectionState;

public final class ConnectingHelper {
    /** No instant-messaging login rides on the push connection. */
    public static short getIMLoginFlag() {
        return 0;
    }

    /** Tells the app that the push connection came up or went down. */
    public static void sendConnectionChanged(Context context, ConnectionState state) {
        PushConfig.state = state;
        Intent intent = new Intent(JPushInterface.ACTION_CONNECTION_CHANGE);
        intent.putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, state == ConnectionState.CONNECTED);
        JPushSettings.sendToApp(context, intent);
    }
}
