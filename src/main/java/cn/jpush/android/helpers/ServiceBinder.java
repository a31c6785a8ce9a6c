/*
 * Gives the push service a binder of the SDK's PushBinder type; the constructor keeps nothing from
 * the service.
 */
package cn.jpush.android.helpers;

import cn.jpush.android.PushBinder;
import cn.jpush.android.service.PushService;

/** The push service's binder. */
public final class ServiceBinder extends PushBinder {
    public ServiceBinder(PushService service) {
    }
}
