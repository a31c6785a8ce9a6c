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
         DeviceDataReporter.lastResult = new DeviceDataReportResult();
         DeviceDataReporter.lastResult.success = false;
         DeviceDataReporter.lastResult.resultCode = new StringBuilder("static data rpc upload error, ")
               .append(StringUtils.stackTraceToString(e)).toString();
         StringUtils.stackTraceToString(e);
      }

   }
}
