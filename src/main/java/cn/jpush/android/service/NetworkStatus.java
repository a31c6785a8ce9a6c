package cn.jpush.android.service;

/** Whether the last connectivity broadcast found the network up. */
public final class NetworkStatus {
    public static boolean connected;
}
