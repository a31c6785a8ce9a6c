/*
 * Encrypts and decrypts strings with AES in CBC mode, producing and reading uppercase hex text.
 * Both directions hash the caller's seed with SHA-256 and keep the first 16 bytes as the key, so
 * the same seed must be passed to each. encrypt writes a fresh random IV as the first block of
 * hex, and decrypt reads it back from there before decoding the rest. Both return null on any
 * failure instead of throwing.
 */
package com.alipay.b.a.a.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
   private static String keySeed = new String("");

   // Takes every fourth character of the seed.
   public static String deriveKey() {
      String key = new String();

      // The loop stops before the final character, so a 9-character seed yields indices 0 and 4
      // only, not 8.
      for(int i = 0; i < keySeed.length() - 1; i += 4) {
         key = key + keySeed.charAt(i);
      }

      return key;
   }

   public static String encrypt(String seed, String plainText) {
      byte[] encrypted = null;
      byte[] ivData = null;

      try {
         byte[] seedBytes = seed.getBytes();
         byte[] keyBytes = generateAesKey(seedBytes);
         byte[] plainBytes = plainText.getBytes();
         SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
         Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
         int blockSize = cipher.getBlockSize();
         ivData = new byte[blockSize];
         // A new random IV on each call means encrypting the same text twice gives different
         // output.
         new SecureRandom().nextBytes(ivData);
         IvParameterSpec ivSpec = new IvParameterSpec(ivData);
         cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
         encrypted = cipher.doFinal(plainBytes);
      } catch (Exception e) {
         return null;
      }
      // The random IV goes before the ciphertext; decrypt takes it from there.
      return toHex(ivData) + toHex(encrypted);
   }

   // Derives a 128-bit key from the SHA-256 digest of the given bytes.
   private static byte[] generateAesKey(byte[] seed) throws NoSuchAlgorithmException {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      return Arrays.copyOf(digest.digest(seed), 16);
   }

   public static String decrypt(String seed, String hexText) {
      try {
         byte[] keyBytes = generateAesKey(seed.getBytes());
         // Each byte takes two hex digits, so an odd trailing digit is ignored.
         int length = hexText.length() / 2;
         byte[] cipherBytes = new byte[length];

         for(int i = 0; i < length; ++i) {
            String hexByte = hexText.substring(i * 2, i * 2 + 2);
            cipherBytes[i] = (byte)(Integer.valueOf(hexByte, 16)).intValue();
         }

         SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
         Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
         int blockSize = cipher.getBlockSize();
         byte[] ivData = Arrays.copyOf(cipherBytes, blockSize);
         IvParameterSpec ivSpec = new IvParameterSpec(ivData);
         cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
         // Decryption starts at offset blockSize, so input shorter than one block fails and yields
         // null.
         byte[] plainBytes = cipher.doFinal(cipherBytes, blockSize, length - blockSize);
         return new String(plainBytes);
      } catch (Exception e) {
         return null;
      }

   }

   private static String toHex(byte[] ba) {
      if(ba == null) {
         return "";
      } else {
         StringBuffer buffer = new StringBuffer(ba.length * 2);

         for(int i = 0; i < ba.length; ++i) {
            // The high nibble comes first. Masking with 15 after the shift drops the sign bits, so
            // a byte of -1 becomes "FF" rather than an out-of-range index.
            buffer.append("0123456789ABCDEF".charAt(ba[i] >> 4 & 15));
            buffer.append("0123456789ABCDEF".charAt(ba[i] & 15));
         }

         return buffer.toString();
      }
   }
}
