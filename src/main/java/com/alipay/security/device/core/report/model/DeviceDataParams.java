/*
 * Carries the parameters of one device-data report: seven strings plus a map of device
 * information. Callers fill it through setters, and DeviceDataService reads it back through the
 * getters when it copies the values into its request. getDataMap returns the stored map itself, so
 * a caller who changes that map changes these parameters. When no map was set, getDataMap returns
 * a new empty HashMap that isn't stored, so changes made to it are lost.
 */
package com.alipay.security.device.core.report.model;

import com.alipay.b.a.a.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * RPC服务调用时上送的参数<br>
 */
public final class DeviceDataParams {
    /**
     * 操作系统
     */
    private String os;

    private String apdid;

    private String pubApdid;

    private String priApdid;

    private String token;

    private String umidToken;

    /**
     * 版本
     */
    private String version;

    private String lastTime;

    /**
     * 设备信息集合
     */
    private Map<String, String> dataMap;

    /**
     * String getters pass each field through StringUtils.nullToEmpty instead of returning it raw,
     * while setters store values exactly as given.
     */
    public final String getOs() {
        return StringUtils.nullToEmpty(os);
    }

    public final void setOs(String os) {
        this.os = os;
    }

    /**
     * The map is kept by reference, not copied; later changes by the caller show up in the report.
     */
    public final void setDataMap(Map<String, String> dataMap) {
        this.dataMap = dataMap;
    }

    public final void setApdid(String apdid) {
        this.apdid = apdid;
    }

    public final String getApdid() {
        return StringUtils.nullToEmpty(apdid);
    }

    public final void setPubApdid(String pubApdid) {
        this.pubApdid = pubApdid;
    }

    public final String getPubApdid() {
        return StringUtils.nullToEmpty(pubApdid);
    }

    public final void setPriApdid(String priApdid) {
        this.priApdid = priApdid;
    }

    public final String getPriApdid() {
        return StringUtils.nullToEmpty(priApdid);
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getToken() {
        return StringUtils.nullToEmpty(token);
    }

    public final void setUmidToken(String umidToken) {
        this.umidToken = umidToken;
    }

    public final String getUmidToken() {
        return StringUtils.nullToEmpty(umidToken);
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getVersion() {
        return StringUtils.nullToEmpty(version);
    }

    public final void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public final String getLastTime() {
        return StringUtils.nullToEmpty(lastTime);
    }

    public final Map<String, String> getDataMap() {
        // A fresh map is made on each call while dataMap is null, so two calls return different
        // objects.
        return this.dataMap != null ? this.dataMap : new HashMap<String, String>();
    }

}
