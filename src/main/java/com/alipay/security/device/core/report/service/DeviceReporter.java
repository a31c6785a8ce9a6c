package com.alipay.security.device.core.report.service;

import com.alipay.security.device.core.report.model.DeviceDataParams;
import com.alipay.security.device.core.report.model.DeviceReportOutcome;

import org.json.JSONException;

/**
 * 设备数据上报接口
 */
public interface DeviceReporter {

    /**
     * 上报设备数据, 无结果时返回null
     */
    DeviceReportOutcome report(DeviceDataParams params) throws InterruptedException;

    /**
     * 将日志发往server端, server端接受时返回true
     */
    boolean checkToken(String logStr) throws JSONException;
}
