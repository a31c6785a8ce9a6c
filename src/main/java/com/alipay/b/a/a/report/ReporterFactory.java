/*
 * Returns the DeviceDataService instance for the given context and tag, or null when the context
 * is null.
 */
package com.alipay.b.a.a.report;

import android.content.Context;

import com.alipay.security.device.core.report.service.DeviceDataService;
import com.alipay.security.device.core.report.service.DeviceReporter;

public final class ReporterFactory {
   public static DeviceReporter getReporter(Context context, String tag) {
      if(context != null) {
         return DeviceDataService.getInstance(context, tag);
      }
      return null;
   }
}
