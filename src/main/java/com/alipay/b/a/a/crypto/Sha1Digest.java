/*
 * Hashes non-blank input, encoded as UTF-8, with SHA-1 and builds a string by formatting each
 * digest byte in turn. Blank input or any exception returns null.
 */
package com.alipay.b.a.a.crypto;

import com.alipay.b.a.a.util.StringUtils;

import java.security.MessageDigest;

public final class Sha1Digest {
   public static String sha1Hex(String input) {
      try {
         if(!StringUtils.isBlank(input)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(input.getBytes("UTF-8"));
            byte[] hash = digest.digest();
            StringBuilder builder = new StringBuilder();

            for(int i = 0; i < hash.length; ++i) {
               builder.append(String.format("", new Object[]{Byte.valueOf(hash[i])}));
            }

            return builder.toString();
         }
      } catch (Exception e) {
      }

      return null;
   }
}
