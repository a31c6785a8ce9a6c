package cn.jpush.android.util;

public final class ai {
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
