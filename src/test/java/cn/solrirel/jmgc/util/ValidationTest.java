package cn.solrirel.jmgc.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The checks of typed input: a contact's mobile number and a parameter's count.
 */
public class ValidationTest {

    @Test
    public void onlyElevenDigitMobileNumbersAreMobile() {
        assertTrue(ValidateUtil.isMobile("13800000000"));
        assertFalse(ValidateUtil.isMobile("12800000000"));
        assertFalse(ValidateUtil.isMobile("1380000000"));
        assertFalse(ValidateUtil.isMobile("138000000001"));
        assertFalse(ValidateUtil.isMobile("021-6000000"));
        assertFalse(ValidateUtil.isMobile(null));
    }

    @Test
    public void numbersAreReadAndAnythingElseCountsAsZero() {
        assertEquals(12, ConvertUtils.intFromString("12"));
        assertEquals(0, ConvertUtils.intFromString(""));
        assertEquals(0, ConvertUtils.intFromString("3a"));
        assertEquals(0, ConvertUtils.intFromString(null));
    }
}
