package cn.solrirel.jmgc.util;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class ValidateUtil {

    /**
     * A mainland China mobile number: 11 digits, starting with 1 and then 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
