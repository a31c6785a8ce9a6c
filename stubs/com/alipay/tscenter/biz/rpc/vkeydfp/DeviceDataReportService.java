// Stand-in for the risk server's device data service (outside code that no registry serves).
// The RPC client stand-in (com.alipay.android.phone.mrpc.core.HttpRpcClient) carries its calls
// to RiskServer.
package com.alipay.tscenter.biz.rpc.vkeydfp;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

public interface DeviceDataReportService {
    DeviceDataReportResult reportStaticData(DeviceDataReportRequest request);
}
