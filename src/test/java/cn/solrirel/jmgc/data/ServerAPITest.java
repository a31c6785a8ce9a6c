package cn.solrirel.jmgc.data;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.model.AuthInfo;
import cn.solrirel.jmgc.model.response.AbsServerRes;
import cn.solrirel.jmgc.model.response.AuthRes;
import cn.solrirel.jmgc.model.response.BaseServerRes;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Calls made through JmgcApplication.getServerAPI() reach a server on this machine, set through
 * the jmgc.server property, and its JSON comes back as the typed result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JmgcApplication.class)
public class ServerAPITest {

    private static HttpServer server;
    private static String lastRequest;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/member/login", exchange -> answer(exchange,
                "{\"err_code\":0,\"err_msg\":\"\",\"result\":{\"member\":{\"id\":7,\"phone\":\"13800000000\",\"role\":1}}}"));
        server.createContext("/api/member/authCode", exchange -> answer(exchange,
                "{\"err_code\":3,\"err_msg\":\"phone taken\"}"));
        server.start();
        System.setProperty(JmgcApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
    }

    private static void answer(com.sun.net.httpserver.HttpExchange exchange, String json) throws java.io.IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        lastRequest = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8");
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty(JmgcApplication.SERVER_PROPERTY);
    }

    @Test
    public void signInPostsTheCredentialsAndGivesTheMember() {
        AuthInfo authInfo = new AuthInfo();
        authInfo.setPhone("13800000000");
        authInfo.setPassword("pw");

        BaseServerRes<AuthRes> res = JmgcApplication.getServerAPI().login(authInfo).toBlocking().single();

        assertTrue(lastRequest.startsWith("POST /api/member/login {"));
        assertTrue(lastRequest.contains("\"phone\":\"13800000000\""));
        assertTrue(res.isSuccess());
        assertEquals(7, res.getResult().getMember().getId());
        assertTrue(res.getResult().getMember().isProduces());
    }

    @Test
    public void aFailedAnswerIsNotSuccessAndToastsItsMessage() {
        AbsServerRes res = JmgcApplication.getServerAPI().authCode("13800000000").toBlocking().single();

        assertEquals("GET /api/member/authCode?phone=13800000000 ", lastRequest);
        assertFalse(res.isSuccess());
        res.toastTipErrorMsg();
        assertEquals("phone taken", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        res.setErr_msg("");
        res.toastTipErrorMsg();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
