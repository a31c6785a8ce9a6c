// Stand-in for the risk server's log service (outside code that no registry serves). The RPC
// client stand-in (com.alipay.android.phone.mrpc.core.HttpRpcClient) carries its calls to
// RiskServer.
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {
    // Takes the compressed log; answers JSON text with a boolean "success".
    String logCollect(String log);
}
