// Stand-in for the risk server API's request data class (outside code that no registry serves):
// the fields that the device-security code fills.
package com.alipay.tscenter.biz.rpc.vkeydfp.request;

import java.util.Map;

public class DeviceDataReportRequest {
    public String os;
    public String apdid;
    public String pubApdid;
    public String priApdid;
    public String token;
    public String umidToken;
    public String version;
    public String lastTime;
    public Map<String, String> dataMap;
}
