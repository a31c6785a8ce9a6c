/*
 * The two connection states sent to the app, such as DISCONNECTED when the server ends the
 * session.
 */
package cn.jpush.android.service;

public enum ConnectionState {
    CONNECTED, DISCONNECTED
}
