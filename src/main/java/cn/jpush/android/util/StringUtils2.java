package cn.jpush.android.util;

public final class StringUtils2 {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
