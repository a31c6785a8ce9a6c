package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The push service's repeating alarm: it starts the service again if it is not running. */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ServiceInterface.isPushStopped(context)) {
            ServiceInterface.handleAction(context);
        }
    }
}
