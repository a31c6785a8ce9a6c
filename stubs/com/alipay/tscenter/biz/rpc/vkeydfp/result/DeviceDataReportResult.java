// Stand-in for the risk server API's result data class (outside code that no registry serves):
// the fields that the device-security code reads.
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

public class DeviceDataReportResult {
    public boolean success;
    public String resultCode;
    public String apdid;
    public String token;
    public String currentTime;
    public String version;
    public String vkeySwitch;
    public String appListVer;
    public String bugTrackSwitch;
}
