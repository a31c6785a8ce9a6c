/*
 * Every field is public and mutable with no logic; unset strings stay null and success stays false
 * until a caller sets them.
 */
package com.alipay.security.device.core.report.model;

/**
 * 设备数据上报的结果
 */
public final class DeviceReportOutcome {
    public boolean success;

    public String resultCode;

    public String apdid;

    public String token;

    public String currentTime;

    public String version;

    public String vkeySwitch;

    public String appListVer;

    public String errorTrack;

    public String jsExceptionTrack;
}
