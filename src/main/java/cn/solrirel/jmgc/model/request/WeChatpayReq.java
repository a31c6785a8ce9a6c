/*
 * Holds an out trade number and a trade type for a WeChat Pay request; tradeType starts as "APP"
 * until it is overwritten.
 */
package cn.solrirel.jmgc.model.request;

public class WeChatpayReq {

    private String outTradeNo;
    private String tradeType = "APP";

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }



}
