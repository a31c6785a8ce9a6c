// Stand-in for the RPC framework's client (outside code that no registry serves). Each call of a
// service interface becomes an HTTP POST of its arguments as a JSON array to
// <gateway>/<interface name>/<method name>; the reply is the JSON of the return value. The
// gateway is the system property mrpc.gateway, by default the replacement risk server
// (com.alipay.tscenter.biz.rpc.RiskServer) at http://127.0.0.1:8765.
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRpcClient implements RpcClient {
    private final Gson gson = new Gson();

    public HttpRpcClient(Context context) {
    }

    @Override
    public <T> T getRpcProxy(final Class<T> service, final RpcParams config) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    String gateway = System.getProperty("mrpc.gateway", "http://127.0.0.1:8765");
                    URL url = new URL(gateway + "/" + service.getName() + "/" + method.getName());
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    try {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        if (config.tag != null) {
                            connection.setRequestProperty("X-Rpc-Tag", config.tag);
                        }
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(gson.toJson(args).getBytes("UTF-8"));
                        }
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            throw new IOException(url + ": HTTP " + connection.getResponseCode());
                        }
                        return gson.fromJson(read(connection.getInputStream()), method.getGenericReturnType());
                    } finally {
                        connection.disconnect();
                    }
                }));
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream body = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = body.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
