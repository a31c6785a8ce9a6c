/*
 * Checks that decrypt with the same seed reverses encrypt, and that encrypting the same text twice
 * gives different results, so ciphertexts can't be checked against fixed strings.
 */
package com.alipay.b.a.a.crypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

    @Test
    public void decryptGivesBackTheEncryptedText() {
        assertEquals("hello", AesCipher.decrypt("seed", AesCipher.encrypt("seed", "hello")));
    }

    @Test
    public void theSameTextEncryptsDifferentlyEachTime() {
        assertNotEquals(AesCipher.encrypt("seed", "hello"), AesCipher.encrypt("seed", "hello"));
    }
}
