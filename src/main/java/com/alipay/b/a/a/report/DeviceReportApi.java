package com.alipay.b.a.a.report;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import org.json.JSONException;

/**
 * Calls to the risk server: upload the static device data, send a log text.
 */
public interface DeviceReportApi {
   DeviceDataReportResult reportStaticData(DeviceDataReportRequest request) throws InterruptedException;

   boolean collectLog(String log) throws JSONException;
}
