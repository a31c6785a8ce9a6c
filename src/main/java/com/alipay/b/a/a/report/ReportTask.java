package com.alipay.b.a.a.report;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;
import com.alipay.b.a.a.util.StringUtils;

class ReportTask implements Runnable {
   final DeviceDataReporter owner;
   final DeviceDataReportRequest request;

   ReportTask(DeviceDataReporter reporter, DeviceDataReportRequest reportRequest) {
      DeviceDataReporter outer = reporter;
      DeviceDataReportRequest pending = reportRequest;
      this.owner = outer;
      this.request = pending;
   }

   @Override
   public final void run() {
      try {
         DeviceDataReporter reporter = this.owner;
         DeviceDataReportRequest reportRequest = this.request;
         DeviceDataReportResult result = reporter.reportService.reportStaticData(reportRequest);
         DeviceDataReporter.lastResult = result;
      } catch (Throwable e) {
         DeviceDataReportResult failure = new DeviceDataReportResult();
         DeviceDataReporter.lastResult = failure;
         DeviceDataReportResult current = DeviceDataReporter.lastResult;
         current.success = false;
         DeviceDataReportResult target = DeviceDataReporter.lastResult;
         StringBuilder message = (new StringBuilder("static data rpc upload error, ")).append(StringUtils.stackTraceToString(e));
         String resultCode = message.toString();
         target.resultCode = resultCode;
         StringUtils.stackTraceToString(e);
      }

   }
}
