// Stand-in for a helper of the Alipay family's utdid library (com.ta.utdid2), which no registry serves; it is not
// that library.
package com.ta.utdid2.android.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
