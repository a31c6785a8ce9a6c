// Stand-in for the risk server (outside, can't be had): a small HTTP server on 127.0.0.1 that
// serves DeviceDataReportService and BugTrackMessageService to the RPC client stand-in
// (com.alipay.android.phone.mrpc.core.HttpRpcClient). It keeps the device data and logs it
// receives, in memory.
// Run: java -cp <class path> com.alipay.tscenter.biz.rpc.RiskServer [port]   (default 8765)
package com.alipay.tscenter.biz.rpc;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.vkeydfp.DeviceDataReportService;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class RiskServer implements DeviceDataReportService, BugTrackMessageService {
    // Device id -> the last device data reported under it.
    public final Map<String, DeviceDataReportRequest> devices = new ConcurrentHashMap<>();
    // The logs accepted, as text.
    public final List<String> logs = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    private final HttpServer http;

    // Port 0 takes a free port.
    public RiskServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        RiskServer server = new RiskServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("risk server at " + server.getAddress());
    }

    public String getAddress() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // POST /<service interface>/<method> with the arguments as a JSON array.
    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            String[] path = exchange.getRequestURI().getPath().split("/");
            Class<?> service = Class.forName(path[1]);
            Method method = null;
            for (Method candidate : service.getMethods()) {
                if (candidate.getName().equals(path[2])) {
                    method = candidate;
                }
            }
            JsonArray json = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), "UTF-8"))
                    .getAsJsonArray();
            Type[] types = method.getGenericParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = gson.fromJson(json.get(i), types[i]);
            }
            reply = gson.toJson(method.invoke(this, args));
        } catch (Exception e) {
            status = 400;
            reply = e.toString();
        }
        byte[] body = reply.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // A device keeps its id: a report without one gets the id that the same device data got before,
    // or a new one. Each report gets a new token.
    @Override
    public DeviceDataReportResult reportStaticData(DeviceDataReportRequest request) {
        String apdid = request.apdid;
        if (apdid == null || apdid.isEmpty()) {
            apdid = UUID.randomUUID().toString();
            for (Map.Entry<String, DeviceDataReportRequest> device : devices.entrySet()) {
                if (Objects.equals(device.getValue().dataMap, request.dataMap)) {
                    apdid = device.getKey();
                }
            }
        }
        devices.put(apdid, request);
        DeviceDataReportResult result = new DeviceDataReportResult();
        result.success = true;
        result.apdid = apdid;
        result.token = UUID.randomUUID().toString();
        result.currentTime = String.valueOf(System.currentTimeMillis());
        result.version = request.version;
        // Error tracking on: this server collects logs.
        result.bugTrackSwitch = "1";
        return result;
    }

    // A log is well formed when it is URL-safe Base64 of a 4-byte little-endian text length and
    // the gzip of that text, and the text is a JSON object.
    @Override
    public String logCollect(String log) {
        boolean success = false;
        try {
            byte[] data = Base64.getUrlDecoder().decode(log.replaceAll("\\s", ""));
            int length = ByteBuffer.wrap(data, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            InputStream in = new GZIPInputStream(new ByteArrayInputStream(data, 4, data.length - 4));
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                text.write(buffer, 0, n);
            }
            String entry = text.toString("UTF-8");
            if (entry.length() == length && new JsonParser().parse(entry).isJsonObject()) {
                logs.add(entry);
                success = true;
            }
        } catch (Exception e) {
            // not well formed
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        return reply.toString();
    }
}
