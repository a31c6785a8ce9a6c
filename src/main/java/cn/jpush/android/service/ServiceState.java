package cn.jpush.android.service;

/** The two states of the push service kept in the settings: a = stopped by the app, b = running. */
public enum ServiceState {
    a, b
}
