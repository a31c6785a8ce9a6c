/*
 * Accepts files whose names are "cpu" followed by one or more digits, such as cpu0 or cpu12, and
 * rejects names like cpu or cpufreq.
 */
package com.alipay.b.a.a.cpu;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

class CpuDirFilter implements FileFilter {
   final CpuInfo owner;

   CpuDirFilter(CpuInfo cpuInfo) {
      this.owner = cpuInfo;
   }

   @Override
   public final boolean accept(File file) {
      return Pattern.matches("cpu[0-9]+", file.getName());
   }
}
