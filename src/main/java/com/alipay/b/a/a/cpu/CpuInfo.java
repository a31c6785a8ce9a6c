package com.alipay.b.a.a.cpu;

import java.io.File;

/**
 * CPU facts read from the kernel's per-CPU directories.
 */
public final class CpuInfo {
   // Counts the cpu0, cpu1, ... entries; 0 when the directory cannot be listed.
   public final int getCoreCount() {
      File[] cores = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter(this));
      return cores == null ? 0 : cores.length;
   }
}
