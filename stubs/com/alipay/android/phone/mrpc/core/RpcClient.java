// Stand-in for the RPC framework's client API (outside code that no registry serves).
package com.alipay.android.phone.mrpc.core;

public interface RpcClient {
    // Returns an implementation of the service interface whose calls go to the server.
    <T> T getRpcProxy(Class<T> service, RpcParams config);
}
