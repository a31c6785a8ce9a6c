/*
 * Runs one device data upload for DeviceDataReporter and stores the outcome in its shared
 * lastResult. Any Throwable becomes a failed result whose resultCode carries the stack trace text.
 * A failure therefore still ends the caller's polling wait instead of leaving it to time out.
 */
package com.alipay.b.a.a.report;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;
import com.alipay.b.a.a.util.StringUtils;

class ReportTask implements Runnable {
   final DeviceDataReporter owner;
   final DeviceDataReportRequest request;

   ReportTask(DeviceDataReporter reporter, DeviceDataReportRequest reportRequest) {
      this.owner = reporter;
      this.request = reportRequest;
   }

   @Override
   public final void run() {
      try {
         DeviceDataReporter.lastResult = this.owner.reportService.reportStaticData(this.request);
      } catch (Throwable e) {
         DeviceDataReportResult failure = new DeviceDataReportResult();
         failure.success = false;
         failure.resultCode = new StringBuilder("static data rpc upload error, ")
               .append(StringUtils.stackTraceToString(e)).toString();
         DeviceDataReporter.lastResult = failure;
      }

   }
}
