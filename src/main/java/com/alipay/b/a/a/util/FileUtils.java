/*
 * Reads a whole UTF-8 text file into one string. A missing file gives null, and lines are joined
 * without their line breaks, so a file holding "a", a newline and "b" comes back as "ab".
 */
package com.alipay.b.a.a.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileUtils {
   public static String readFileText(String directory, String fileName) {
      BufferedReader reader = null;
      StringBuilder text = new StringBuilder();

      try {
         File target = new File(directory, fileName);
         if(!target.exists()) {
            return null;
         }
         reader = new BufferedReader(new InputStreamReader(new FileInputStream(target), "UTF-8"));
         String line;
         while((line = reader.readLine()) != null) {
            text.append(line);
         }
      } catch (IOException e) {
         // whatever was read before the failure is returned
      } finally {
         // Errors while closing are ignored so they cannot replace the text already read.
         if(reader != null) {
            try {
               reader.close();
            } catch (Throwable ignored) {
            }
         }
      }
      return text.toString();
   }
}
