package cn.solrirel.jmgc.util;

/**
 * Conversions of typed input.
 */
public class ConvertUtils {

    /**
     * Returns 0 for null, empty or non-numeric text instead of throwing.
     */
    public static int intFromString(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}
