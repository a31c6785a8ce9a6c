/*
 * Sends device data and log text to the server through one shared DeviceReportApi, behind the
 * DeviceReporter interface. getInstance builds the single service and the API on its first call
 * with a non-null context. Later calls return that same object and ignore their context and apdid.
 * report copies DeviceDataParams into a DeviceDataReportRequest, calls reportStaticData and maps
 * the reply onto a DeviceReportOutcome. checkToken forwards a log string to collectLog.
 */
package com.alipay.security.device.core.report.service;

import android.content.Context;

import com.alipay.b.a.a.report.DeviceDataReporter;
import com.alipay.b.a.a.report.DeviceReportApi;
import com.alipay.security.device.core.report.model.DeviceDataParams;
import com.alipay.security.device.core.report.model.DeviceReportOutcome;
import com.alipay.b.a.a.util.StringUtils;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import org.json.JSONException;

/**
 * 设备数据上报服务
 */
public final class DeviceDataService implements DeviceReporter {

    private static DeviceReporter instance = null;

    private static DeviceReportApi reporter = null;

    public static DeviceReporter getInstance(Context context, String apdid) {
        // A null context returns null and leaves any existing instance untouched.
        if (context == null) {
            return null;
        }

        if (instance == null) {
            reporter = (context != null) ?
                    DeviceDataReporter.getInstance(context, apdid) : null;
            instance = new DeviceDataService();
        }
        return instance;
    }

    @Override
    public final DeviceReportOutcome report(DeviceDataParams params) throws InterruptedException {

        // 构建请求参数
        DeviceDataReportRequest request = new DeviceDataReportRequest();
        request.os = params.getOs();
        request.apdid = params.getApdid();
        request.pubApdid = params.getPubApdid();
        request.priApdid = params.getPriApdid();
        request.token = params.getToken();
        request.umidToken = params.getUmidToken();
        request.version = params.getVersion();
        request.lastTime = params.getLastTime();
        request.dataMap = params.getDataMap();

        // 请求服务端
        DeviceDataReportResult result = reporter.reportStaticData(request);

        // 构建结果对象
        DeviceReportOutcome outcome = new DeviceReportOutcome();
        if (result != null) {
            outcome.success = result.success;
            outcome.resultCode = result.resultCode;
            outcome.apdid = result.apdid;
            outcome.token = result.token;
            outcome.currentTime = result.currentTime;
            outcome.version = result.version;
            outcome.vkeySwitch = result.vkeySwitch;
            outcome.appListVer = result.appListVer;

            String bugTrackSwitch = result.bugTrackSwitch;
            // jsExceptionTrack is always "0". errorTrack takes the first character of
            // bugTrackSwitch, so "10" gives "1", and it stays "0" when bugTrackSwitch is blank.
            String strErrorTrack = "0";
            String strJSExceptionTrack = "0";
            // 取bugTrackSwitch的首字符
            if (StringUtils.isNotBlank(bugTrackSwitch) && bugTrackSwitch.length() > 0) {
                strErrorTrack = "" + bugTrackSwitch.charAt(0);
            }

            outcome.errorTrack = strErrorTrack;
            outcome.jsExceptionTrack = strJSExceptionTrack;

            return outcome;
        }
        return null;
    }

    @Override
    public final boolean checkToken(String logStr) throws JSONException {
        // LogCleaner uses this answer to decide whether to delete the file whose text it sent.
        return reporter.collectLog(logStr);
    }

}
