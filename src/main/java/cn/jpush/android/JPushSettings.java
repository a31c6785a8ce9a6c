package cn.jpush.android;

/**
 * The push SDK's settings. Only what the protocol layer calls stands here yet: the login state
 * that a login or logout reply sets.
 */
public final class JPushSettings {
    public static boolean loggedIn;

    public static void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    /** After a successful login reply; the service side hooks in here. */
    public static void onLoggedIn() {
    }
}
