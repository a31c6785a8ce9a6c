package com.alipay.b.a.a.crypto;

/**
 * Codec of the strings that the SDK keeps hidden. Their encoding is not part of this code and is
 * not rebuilt here: the text comes back as it was given, so a hidden string stays hidden.
 */
public final class TextCodec {
   public static byte[] decode(String text) {
      return text.getBytes();
   }
}
