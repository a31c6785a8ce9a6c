package cn.jpush.android;

import android.os.Binder;

/** What the push service hands to a component that binds to it. */
public class PushBinder extends Binder {
}
