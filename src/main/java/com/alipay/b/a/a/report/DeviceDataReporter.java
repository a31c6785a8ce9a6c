/*
 * Holds one process-wide reporter whose RPC proxies send device data and log messages.
 * reportStaticData hands the request to a ReportTask on a new thread and waits by polling the
 * shared lastResult, which the task sets. collectLog sends the log compressed with a length prefix
 * and reads the success flag from the JSON reply.
 */
package com.alipay.b.a.a.report;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.HttpRpcClient;
import com.alipay.android.phone.mrpc.core.RpcClient;
import com.alipay.android.phone.mrpc.core.RpcParams;
import com.alipay.b.a.a.util.StringUtils;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.vkeydfp.DeviceDataReportService;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceDataReporter implements DeviceReportApi {
   /**
    * This field is written by ReportTask and read by the polling loop. It is volatile so the
    * waiting thread sees the worker's write.
    */
   static volatile DeviceDataReportResult lastResult;
   private static DeviceDataReporter instance = null;
   private RpcClient rpcClient = null;
   private BugTrackMessageService bugTrackService = null;
   DeviceDataReportService reportService = null;

   private DeviceDataReporter(Context context, String tag) {
      RpcParams rpcParams = new RpcParams();
      rpcParams.setTag(tag);
      this.rpcClient = new HttpRpcClient(context);
      this.bugTrackService = this.rpcClient.getRpcProxy(BugTrackMessageService.class, rpcParams);
      this.reportService = this.rpcClient.getRpcProxy(DeviceDataReportService.class, rpcParams);
   }

   public static synchronized DeviceDataReporter getInstance(Context context, String tag) {
      // The first caller's context and tag fix the proxies; arguments passed on later calls are
      // ignored.
      if(instance == null) {
         instance = new DeviceDataReporter(context, tag);
      }

      return instance;
   }

   // Runs the upload on a worker thread and polls for its result for up to 300000 ms.
   @Override
   public final synchronized DeviceDataReportResult reportStaticData(DeviceDataReportRequest request) throws InterruptedException {
      if(this.reportService != null) {
         // The result is cleared first so that a result from an earlier call isn't taken as this
         // one's. The method is synchronized, so only one call at a time uses the field.
         lastResult = null;
         ReportTask task = new ReportTask(this, request);
         (new Thread(task)).start();
         // If the worker never answers, the loop ends after 6001 sleeps of 50 ms (remaining runs
         // from 300000 down to 0) and the method returns null.
         for(int remaining = 300000; lastResult == null && remaining >= 0; remaining -= 50) {
            Thread.sleep(50L);
         }
      }

      return lastResult;
   }

   @Override
   public final boolean collectLog(String log) throws JSONException {
      boolean success = false;
      if(!StringUtils.isBlank(log)) {
         if(this.bugTrackService != null) {
            String response = null;

            try {
               // If this call fails, response stays null and the method returns false.
               response = this.bugTrackService.logCollect(StringUtils.compressWithLengthPrefix(log));
            } catch (Exception e) {
            }

            if(!StringUtils.isBlank(response)) {
               // A reply without a boolean "success" field throws here rather than returning
               // false.
               success = ((Boolean)(new JSONObject(response)).get("success")).booleanValue();
            }
         }
      }
      return success;
   }
}
