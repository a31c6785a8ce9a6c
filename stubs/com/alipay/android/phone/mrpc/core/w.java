// Stand-in for the RPC framework's client API (outside code that no registry serves).
package com.alipay.android.phone.mrpc.core;

public interface w {
    // Returns an implementation of the service interface whose calls go to the server.
    <T> T a(Class<T> service, aa config);
}
