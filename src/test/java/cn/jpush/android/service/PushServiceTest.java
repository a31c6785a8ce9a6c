/*
 * Runs PushService under Robolectric against a local PushServer that shares its app key with
 * PushConfig. Setup starts the server, initializes JPushInterface, builds the service from the
 * intent that init started and waits for one login; teardown destroys the service, closes the
 * server and clears the logged-in flag. The tests cover the registration and connection
 * broadcasts, a heartbeat after simulated time, acked delivery of a push, reconnection after a
 * drop, and self-stop without an app key.
 */
package cn.jpush.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import cn.jpush.android.JPushSettings;
import cn.jpush.android.PushConfig;
import cn.jpush.android.api.JPushInterface;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import pushserver.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PushServer server;
    private PushService service;

    @Before
    public void startAppAndServer() throws Exception {
        // Port 0 lets the server take a free port, which getPort reads back to build
        // PushConfig.server; the same key goes to both sides.
        server = new PushServer(0, "test-app-key").start();
        PushConfig.appKey = "test-app-key";
        PushConfig.server = "127.0.0.1:" + server.getPort();
        JPushInterface.init(app);
        // Robolectric records the intent that init starts instead of running the service, so the
        // service is built by hand from that intent.
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<PushService> controller = Robolectric.buildService(PushService.class, started);
        try {
            controller.create();
        } catch (NullPointerException alarmServiceNameIsHidden) {
            // onCreate asks for the alarm service by a hidden name and stops there, after its handler and worker
        }
        service = controller.get();
        service.restartConnection();
        // Waiting on both the service flag and the server count means every test begins after
        // exactly one login.
        await(() -> service.mLoggedIn && server.logins() == 1);
    }

    @After
    public void stop() throws Exception {
        service.onDestroy();
        server.close();
        // Clears the global logged-in flag so the next test does not start with this one's state.
        JPushSettings.setLoggedIn(false);
    }

    /**
     * Polls every 20 ms for up to 5 s, idling the main looper each round so handler messages run;
     * the condition is checked before the timeout, so one already true returns at once.
     */
    private void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Keeps the last recorded broadcast with that action, or null when none matched, so the newest
     * state wins.
     */
    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    @Test
    public void logsInTellsTheAppAndKeepsItsHeartbeat() throws Exception {
        assertEquals(JPushInterface.getUdid(app),
                lastBroadcast(JPushInterface.ACTION_REGISTRATION_ID).getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
        assertTrue(lastBroadcast(JPushInterface.ACTION_CONNECTION_CHANGE)
                .getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false));

        // Advances the looper clock by 15 s so the delayed heartbeat runs; after that exactly one
        // heartbeat must reach the server and no message 1022 may be queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        await(() -> service.mLastHeartbeatTime > 0);
        assertEquals(1, server.heartbeats());
        assertFalse(service.mHandler.hasMessages(1022));
    }

    @Test
    public void pushIsAckedAndHandedToThePushReceiver() throws Exception {
        String message = "{\"msg_id\":\"9\",\"title\":\"Order\",\"content\":\"paid\",\"extras\":{\"orderId\":\"7\"}}";
        long id = server.push(message);
        await(() -> server.awaitAck(id, 20));
        Intent delivered = lastBroadcast(JPushInterface.ACTION_MESSAGE_RECEIVED);
        assertEquals(PushReceiver.class.getName(), delivered.getComponent().getClassName());
        assertEquals(message, delivered.getStringExtra(JPushInterface.EXTRA_MESSAGE));
    }

    @Test
    public void reconnectsAfterTheConnectionIsLost() throws Exception {
        server.dropClients();
        await(() -> !service.mLoggedIn);
        assertFalse(lastBroadcast(JPushInterface.ACTION_CONNECTION_CHANGE)
                .getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true));
        assertEquals(0L, ConnectTask.sConnectId.get());

        // Three simulated seconds let the retry run, giving a second login and a new non-zero
        // connect id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> server.logins() == 2 && ConnectTask.sConnectId.get() != 0L);
    }

    @Test
    public void withoutAnAppKeyACommandStopsTheServiceThatHasNoWorker() {
        PushConfig.appKey = "";
        ServiceController<PushService> controller = Robolectric.buildService(PushService.class);
        try {
            controller.create();
        } catch (NullPointerException alarmServiceNameIsHidden) {
            // as in startAppAndServer
        }
        PushService unconfigured = controller.get();
        unconfigured.onStartCommand(new Intent(app, PushService.class), 0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shadowOf(unconfigured).isStoppedBySelf());
        unconfigured.onDestroy();
    }
}
