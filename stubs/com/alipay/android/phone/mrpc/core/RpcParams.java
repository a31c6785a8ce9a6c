// Stand-in for the RPC framework's call settings (outside code that no registry serves).
package com.alipay.android.phone.mrpc.core;

public class RpcParams {
    String tag;

    // The caller's tag, sent with each call as the X-Rpc-Tag header.
    public void setTag(String tag) {
        this.tag = tag;
    }
}
