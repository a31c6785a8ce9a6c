/*
 * Builds each StatEvent subclass with the Robolectric application, serialises it through
 * toJsonString and checks the short JSON keys it writes. configure sets the app key, install
 * channel and carrier name that events read when filled. The custom user id and the per-process
 * user id and event index carry over from one event to the next within a test.
 */
package com.tencent.wxop.stat.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tencent.wxop.stat.StatAccount;
import com.tencent.wxop.stat.StatAppMonitor;
import com.tencent.wxop.stat.StatConfig;
import com.tencent.wxop.stat.StatGameUser;
import com.tencent.wxop.stat.StatServiceImpl;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;

import java.util.Arrays;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatEventTest {
	private Context context;

	@Before
	public void configure() {
		// AK1 becomes the default key when an event has no reporting info of its own; the channel
		// and carrier show up as "ch" and "cn".
		context = RuntimeEnvironment.getApplication();
		StatConfig.setAppKey("AK1");
		StatConfig.setInstallChannel("store");
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("CarrierX");
	}

	/**
	 * Parses the serialised string back, so a malformed string fails here.
	 */
	private static JSONObject json(StatEvent event) throws Exception {
		return new JSONObject(event.toJsonString());
	}

	@Test
	public void accountEventWritesCommonAndAccountFields() throws Exception {
		// The custom user id is kept in StatConfig and written as "cui".
		StatConfig.setCustomUserId(context, "u-7");
		StatSpecifyReportedInfo info = new StatSpecifyReportedInfo();
		// The per-event info overrides the default app key with AK2 and makes the event write
		// "impt" as 1.
		info.setAppKey("AK2");
		info.setImportant(true);
		JSONObject first = json(new AccountEvent(context, 4, new StatAccount("10001"), info));
		assertEquals("AK2", first.getString("ky"));
		assertEquals(EventType.ADDITION.getValue(), first.getInt("et"));
		assertEquals("10001", first.getString("qq"));
		assertEquals("10001", new JSONObject(first.getString("acc")).getString("a"));
		assertEquals("u-7", first.getString("cui"));
		assertEquals("1", first.getString("av"));
		assertEquals("store", first.getString("ch"));
		assertEquals(1, first.getInt("impt"));
		assertEquals("0", first.getString("mid"));
		assertEquals(4, first.getInt("si"));
		// In the first event "ut" is 0 and "ia" is 1.
		assertEquals(0, first.getInt("ut"));
		assertEquals(1, first.getInt("ia"));
		// The user is new only on the first event; the id stays and the index counts on.
		JSONObject second = json(new AccountEvent(context, 4, new StatAccount("10001"), null));
		// With null info, the key falls back to the configured AK1 and "impt" is not written.
		assertEquals("AK1", second.getString("ky"));
		assertEquals(first.getString("ui"), second.getString("ui"));
		assertEquals(1, second.getInt("ut"));
		assertFalse(second.has("ia") || second.has("impt"));
		// "idx" grows by one for each event built.
		assertEquals(first.getInt("idx") + 1, second.getInt("idx"));
	}

	@Test
	public void accountEventWithoutAccountFailsToFill() {
		JSONObject json = new JSONObject();
		// A null account makes fillCommonFields return false and leave "qq" unset.
		assertFalse(new AccountEvent(context, 1, null, null).fillCommonFields(json));
		assertFalse(json.has("qq"));
	}

	@Test
	public void appMonitorEventWritesMetricsVersionNameAndCarrier() throws Exception {
		// The StatAppMonitor arguments come back in order as na, rq, rp, rt, tm, rc and sp: login,
		// 120, 2048, 0, 35, 200 and 1.
		JSONObject json = json(new AppMonitorEvent(context, 1, new StatAppMonitor("login", 120, 2048, 0, 35, 200, 1), null));
		assertEquals(EventType.MONITOR_STAT.getValue(), json.getInt("et"));
		assertEquals("login", json.getString("na"));
		assertEquals(120, json.getLong("rq"));
		assertEquals(2048, json.getLong("rp"));
		assertEquals(0, json.getInt("rt"));
		assertEquals(35, json.getLong("tm"));
		assertEquals(200, json.getInt("rc"));
		assertEquals(1, json.getInt("sp"));
		// This event writes 1.0 into "av", where the account event above wrote 1.
		assertEquals("1.0", json.getString("av"));
		assertTrue(json.getString("op").startsWith("Android "));
		assertEquals("CarrierX", json.getString("cn"));
	}

	@Test
	public void customEventMergesCommonKeyValuesOrSendsArguments() throws Exception {
		Properties common = new Properties();
		common.setProperty("b", "9");
		common.setProperty("c", "3");
		// Common values are registered for the event id "buy" and win on a clash: the payload's b
		// of 2 comes out as 9, and c is added.
		StatServiceImpl.setCommonKeyValueForKVEvent("buy", common);
		try {
			CustomEvent event = new CustomEvent(context, 1, "buy", null);
			event.getPayload().keyValues = new JSONObject().put("a", "1").put("b", "2");
			event.setDuration(50);
			JSONObject json = json(event);
			assertEquals(EventType.CUSTOM.getValue(), json.getInt("et"));
			assertEquals("buy", json.getString("ei"));
			assertEquals(50, json.getLong("du"));
			JSONObject kv = json.getJSONObject("kv");
			assertEquals("1", kv.getString("a"));
			assertEquals("9", kv.getString("b"));
			assertEquals("3", kv.getString("c"));
		} finally {
			// Clearing in finally keeps the common values from merging into later "buy" events
			// even if an assertion fails.
			StatServiceImpl.setCommonKeyValueForKVEvent("buy", null);
		}
		CustomEvent event = new CustomEvent(context, 1, "share", null);
		// With array values and no duration set, "ar" is written and neither "kv" nor "du"
		// appears.
		event.getPayload().arrayValues = new JSONArray().put("x").put("y");
		JSONObject json = json(event);
		assertEquals("[\"x\",\"y\"]", json.getJSONArray("ar").toString());
		assertFalse(json.has("kv") || json.has("du"));
	}

	@Test
	public void errorEventWritesTraceOrCutTextAndEnvForTypesTwoAndThree() throws Exception {
		Thread thread = new Thread("worker-1");
		// With a Throwable, "er" holds its trace starting with its toString, "ea" is the given
		// type 2, and type 2 also writes the thread name and the md, sr and lg keys.
		JSONObject json = json(new ErrorEvent(context, 1, 2, new IllegalStateException("boom"), thread, null));
		assertEquals(EventType.ERROR.getValue(), json.getInt("et"));
		assertTrue(json.getString("er").startsWith("java.lang.IllegalStateException: boom"));
		assertEquals(2, json.getInt("ea"));
		assertEquals("worker-1", json.getString("tn"));
		assertTrue(json.has("md") && json.has("sr") && json.has("lg"));

		// Text "0123456789" with type 1 and a limit of 4 is cut to "0123", and type 1 writes
		// neither thread nor environment keys.
		json = json(new ErrorEvent(context, 1, "0123456789", 1, 4, thread, null));
		assertEquals("0123", json.getString("er"));
		assertEquals(1, json.getInt("ea"));
		assertFalse(json.has("tn") || json.has("md"));

		char[] text = new char[5000];
		Arrays.fill(text, 'e');
		// With a limit of 0, the 5000-character text is cut to
		// StatConfig.getMaxReportEventLength().
		json = json(new ErrorEvent(context, 1, new String(text), 1, 0, null, null));
		assertEquals(StatConfig.getMaxReportEventLength(), json.getString("er").length());
	}

	@Test
	public void gameUserEventWritesWorldAccountAndLevel() throws Exception {
		// The StatGameUser arguments north, g-42 and 17 come back as wod, gid and lev.
		JSONObject json = json(new GameUserEvent(context, 1, new StatGameUser("north", "g-42", "17"), null));
		assertEquals(EventType.MTA_GAME_USER.getValue(), json.getInt("et"));
		assertEquals("north", json.getString("wod"));
		assertEquals("g-42", json.getString("gid"));
		assertEquals("17", json.getString("lev"));
	}

	@Test
	public void networkMonitorEventWritesOsCarrierAndSamplingPoint() throws Exception {
		NetworkMonitorEvent event = new NetworkMonitorEvent(context, 1, null);
		// The sampling point is set after construction and still appears, so it is read when the
		// event is serialised.
		event.setSamplingPoint("sp-1");
		JSONObject json = json(event);
		assertEquals(EventType.NETWORK_MONITOR.getValue(), json.getInt("et"));
		assertTrue(json.getString("op").startsWith("Android "));
		assertEquals("CarrierX", json.getString("cn"));
		assertEquals("sp-1", json.getString("sp"));
	}

	@Test
	public void pageViewEventWritesPageReferrerAndZeroDuration() throws Exception {
		// The first page argument, HomePage, becomes the referrer "rf", and the second,
		// DetailPage, becomes "pi"; a duration of 0 is still written.
		JSONObject json = json(new PageViewEvent(context, "HomePage", "DetailPage", 1, 0L, null));
		assertEquals(EventType.PAGE_VIEW.getValue(), json.getInt("et"));
		assertEquals("DetailPage", json.getString("pi"));
		assertEquals("HomePage", json.getString("rf"));
		assertEquals(0, json.getLong("du"));
	}

	@Test
	public void sessionEnvEventWritesConfigAndEnvWithoutVersionAndChannel() throws Exception {
		// The given config object is written whole under "cfg", with "ut" 0 and the environment
		// keys md, ov and tz, but without av, ch, tn or ncts.
		JSONObject json = json(new SessionEnvEvent(context, 1, new JSONObject().put("k", 1), null));
		assertEquals(EventType.SESSION_ENV.getValue(), json.getInt("et"));
		assertEquals(1, json.getJSONObject("cfg").getInt("k"));
		assertEquals(0, json.getInt("ut"));
		assertTrue(json.has("md") && json.has("ov") && json.has("tz"));
		assertFalse(json.has("av") || json.has("ch") || json.has("tn") || json.has("ncts"));
	}
}
