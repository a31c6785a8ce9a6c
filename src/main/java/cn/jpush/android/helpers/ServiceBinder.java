package cn.jpush.android.helpers;

import cn.jpush.android.PushBinder;
import cn.jpush.android.service.PushService;

/** The push service's binder: it keeps the service that made it. */
public final class ServiceBinder extends PushBinder {
    private final PushService service;

    public ServiceBinder(PushService service) {
        this.service = service;
    }
}
