package cn.jpush.android.helpers;

import android.content.Context;

import cn.jpush.android.service.ConnectionState;

public final class SessionHelper {
    /** The server ended the session: the app learns the push connection is down. */
    public static void onLogout(Context context) {
        ConnectingHelper.sendConnectionChanged(context, ConnectionState.DISCONNECTED);
    }
}
