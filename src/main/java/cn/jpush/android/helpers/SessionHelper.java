package cn.jpush.android.helpers;

import android.content.Context;

/** Session hooks that the protocol layer calls; the service side hooks in here. */
public final class SessionHelper {
    /** After a successful logout reply. */
    public static void onLogout(Context context) {
    }
}
