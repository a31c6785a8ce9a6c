/*
 * Emptiness checks that treat null as empty, where isBlank also counts whitespace-only strings.
 */
package cn.jpush.android.util;

public final class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
