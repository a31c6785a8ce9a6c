/*
 * Static helpers for the SDK: null-safe string checks and defaults, reflective lookups of platform
 * values with fallbacks, a SHA-1 helper, and two gzip-plus-Base64 encoders. The methods that use
 * reflection, hashing or compression catch their exceptions and return null, the given default or
 * an empty string instead of throwing.
 */
package com.alipay.b.a.a.util;

import android.os.Environment;
import android.util.Base64;

import com.alipay.b.a.a.crypto.TextCodec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class StringUtils {
   public static File getExternalDirectory() {
      try {
         // The no-argument static method is looked up by the name TextCodec gives; a failed lookup
         // or invocation returns null.
         Method getter = Environment.class.getMethod(new String(TextCodec.decode("")));
         return (File) getter.invoke(null);
      } catch (Exception e) {
         return null;
      }
   }

   public static String stackTraceToString(Throwable throwable) {
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      // Printing into a StringWriter returns the full trace, causes included, as one string.
      throwable.printStackTrace(printWriter);
      return stringWriter.toString();
   }

   /**
    * A null map, a missing key and a key mapped to null all give defaultValue.
    */
   public static String mapGetOrDefault(Map<String, String> map, String key, String defaultValue) {
      if(map != null) {
         String value = map.get(key);
         if(value != null) {
            return value;
         }
      }
      return defaultValue;
   }

   /**
    * Null, empty and whitespace-only strings count as blank; e.g. " \t" is blank and " a" is not.
    */
   public static boolean isBlank(String str) {
      if(str != null) {
         int length = str.length();
         if(length != 0) {
            for(int i = 0; i < length; ++i) {
               if(!Character.isWhitespace(str.charAt(i))) {
                  return false;
               }
            }
         }
      }
      return true;
   }

   /**
    * Two nulls count as equal; null against a non-null string does not.
    */
   public static boolean equalsNullSafe(String str1, String str2) {
      boolean flag = true;
      if(str1 != null) {
         return str1.equals(str2);
      }
      if(str2 != null) {
         flag = false;
      }
      return flag;
   }

   public static String getSystemProperty(String propertyName, String defaultValue) {
      Class propertiesClass;
      try {
         // SystemProperties is a hidden platform class reached through reflection; if the class or
         // its get method is unavailable, the default is returned.
         propertiesClass = Class.forName("android.os.SystemProperties");
      } catch (Exception e) {
         return defaultValue;
      }
      try {
         Method getter = propertiesClass.getMethod("get", new Class[]{String.class, String.class});
         // The default is also passed to get itself, so an unset property returns it as well.
         return (String)getter.invoke(null, new Object[]{propertyName, defaultValue});
      } catch (Exception e) {
      }
      return defaultValue;
   }

   public static boolean isNotBlank(String str) {
      return !isBlank(str);
   }

   public static String nullToEmpty(String str) {
      String result = str;
      if(str == null) {
         result = "";
      }
      return result;
   }

   /**
    * Blank input and any exception both give null.
    */
   public static String sha1Hex(String input) {
      try {
         if(!isBlank(input)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // The text is hashed as its UTF-8 bytes.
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

   // Little-endian length prefix followed by the gzip data, encoded as URL-safe Base64.
   public static String compressWithLengthPrefix(String text) {
      try {
         // The prefix holds text.length(), the count of UTF-16 chars rather than of UTF-8 bytes;
         // the two are equal for ASCII text. E.g. a length of 5 gives the bytes 05 00 00 00.
         byte[] lengthPrefix = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(text.length()).array();
         ByteArrayOutputStream byteStream = new ByteArrayOutputStream(text.length());
         GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream);
         gzipStream.write(text.getBytes("UTF-8"));
         // Closing the gzip stream writes its trailer, so the compressed bytes are read only after
         // this.
         gzipStream.close();
         byteStream.close();
         int totalLength = 4 + byteStream.toByteArray().length;
         byte[] output = new byte[totalLength];
         System.arraycopy(lengthPrefix, 0, output, 0, 4);
         System.arraycopy(byteStream.toByteArray(), 0, output, 4, byteStream.toByteArray().length);
         // URL_SAFE alone keeps Android's default line wrapping and padding, so the result can
         // contain newlines.
         return Base64.encodeToString(output, Base64.URL_SAFE);
      } catch (Exception e) {
         // Any failure gives an empty string.
         return "";
      }
   }

   public static String gzipCompressBase64(String input) {
      String result = "";
      // Blank input skips compression and returns an empty string.
      if(!isBlank(input)) {
         try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(input.getBytes("utf-8"));
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream);
            byte[] buffer = new byte[1024];

            // Copies the input into the gzip stream in 1024-byte chunks until read returns -1.
            while(true) {
               int read = inputStream.read(buffer, 0, 1024);
               if(read == -1) {
                  gzipStream.flush();
                  gzipStream.close();
                  byte[] compressed = byteStream.toByteArray();
                  byteStream.flush();
                  byteStream.close();
                  inputStream.close();
                  // NO_WRAP gives a single line with no breaks, unlike compressWithLengthPrefix.
                  result = new String(Base64.encode(compressed, Base64.NO_WRAP));
                  break;
               }

               gzipStream.write(buffer, 0, read);
            }
         } catch (Exception e) {
         }
      }
      // If anything throws, result is still the empty string set above.
      return result;
   }
}
