package com.alipay.b.a.a.cpu;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

class CpuDirFilter implements FileFilter {
   final CpuInfo owner;

   CpuDirFilter(CpuInfo cpuInfo) {
      CpuInfo outer = cpuInfo;
      this.owner = outer;
   }

   @Override
   public final boolean accept(File file) {
      File candidate = file;
      return Pattern.matches("cpu[0-9]+", candidate.getName());
   }
}
