/*
 * Runs the DeviceReporter from ReporterFactory against an in-process RiskServer, reached through
 * the "mrpc.gateway" system property. Each test gets a new server and reporter, and after each
 * test the server is stopped and the property cleared. The shared params carry os, version 3 and a
 * model of m1, which the server's stored device record is checked against.
 */
package com.alipay.b.a.a.report;

import com.alipay.security.device.core.report.model.DeviceDataParams;
import com.alipay.security.device.core.report.model.DeviceReportOutcome;
import com.alipay.security.device.core.report.service.DeviceReporter;
import com.alipay.tscenter.biz.rpc.RiskServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReporterFactoryTest {
    private RiskServer server;
    private DeviceReporter reporter;
    private final DeviceDataParams params = new DeviceDataParams();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; getAddress gives the address to publish.
        server = new RiskServer(0);
        // The property has to be set before report or checkToken is called.
        System.setProperty("mrpc.gateway", server.getAddress());
        reporter = ReporterFactory.getReporter(RuntimeEnvironment.getApplication(), "test");
        params.setOs("android");
        params.setVersion("3");
        params.setDataMap(Collections.singletonMap("model", "m1"));
    }

    @After
    public void stopServer() {
        // The server may already be stopped by the test; it is stopped again here.
        server.stop();
        System.clearProperty("mrpc.gateway");
    }

    @Test
    public void reportGivesTheDeviceIdAndTokenThatTheServerKeeps() throws Exception {
        // No apdid is set, so the server assigns one, and the outcome's apdid is the key of the
        // stored device in server.devices.
        DeviceReportOutcome outcome = reporter.report(params);

        assertTrue(outcome.success);
        assertEquals("m1", server.devices.get(outcome.apdid).dataMap.get("model"));
        assertNotNull(outcome.token);
        // The outcome's version echoes the params' version of 3.
        assertEquals("3", outcome.version);
        assertEquals("1", outcome.errorTrack);
        assertEquals("0", outcome.jsExceptionTrack);
    }

    @Test
    public void reportSendsTheDeviceIdItIsGiven() throws Exception {
        params.setApdid("device-1");

        assertEquals("device-1", reporter.report(params).apdid);
        assertEquals("m1", server.devices.get("device-1").dataMap.get("model"));
    }

    @Test
    public void reportToAServerThatIsDownFails() throws Exception {
        // Stopping the server first means the connection fails, and report returns a failed
        // outcome instead of throwing.
        server.stop();

        DeviceReportOutcome outcome = reporter.report(params);

        assertFalse(outcome.success);
        // Only the prefix is fixed; the error details follow it.
        assertTrue(outcome.resultCode.startsWith("static data rpc upload error, "));
    }

    @Test
    public void logCheckIsTrueOnlyForALogTheServerAccepts() throws Exception {
        // The accepted log is stored in server.logs and the rejected text is not, so the list
        // holds exactly that one entry.
        assertTrue(reporter.checkToken("{\"type\":\"id\",\"error\":\"boot\"}"));
        assertFalse(reporter.checkToken("not a log"));
        assertEquals(Collections.singletonList("{\"type\":\"id\",\"error\":\"boot\"}"), server.logs);
    }
}
