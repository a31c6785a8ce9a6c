/*
 * Read-only holder: the seven values come back through getters exactly as stored, and this code
 * has no setter or constructor that fills them.
 */
package cn.solrirel.jmgc.model;

/**
 * The server's signed parameters for one WeChat payment, handed on to the WeChat app.
 */
public class WeChatPayParam {

    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * Named packageValue because package is a Java keyword and cannot be a field name.
     */
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String paySign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
