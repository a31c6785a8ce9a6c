/*
 * Reports one monitored interface call as a MONITOR_STAT event, working on a clone of the monitor
 * taken at construction. fillJson writes the call's name, request and response sizes, result type,
 * elapsed milliseconds, return code and sampling. It then adds the app version name, OS name and
 * carrier name.
 */
package com.tencent.wxop.stat.event;

import android.content.Context;

import com.tencent.wxop.stat.NetworkManager;
import com.tencent.wxop.stat.StatAppMonitor;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;
import com.tencent.wxop.stat.common.JsonUtil;
import com.tencent.wxop.stat.common.StatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AppMonitorEvent extends StatEvent {
	/**
	 * Both caches are static, so they are shared by every instance. Each is filled by the first
	 * fillJson that finds it null and reused by all later events.
	 */
	private static String osCache = null;
	private static String appVersionCache = null;
	private StatAppMonitor monitor;

	public AppMonitorEvent(Context context, int sessionIndex, StatAppMonitor statAppMonitor, StatSpecifyReportedInfo statSpecifyReportedInfo) {
		super(context, sessionIndex, statSpecifyReportedInfo);
		this.monitor = statAppMonitor.clone();
	}

	@Override
	public boolean fillJson(JSONObject jSONObject) throws JSONException {
		// A false return makes fillCommonFields report the event as having no body.
		if (this.monitor == null) {
			return false;
		}
		jSONObject.put("na", this.monitor.getInterfaceName());
		jSONObject.put("rq", this.monitor.getReqSize());
		jSONObject.put("rp", this.monitor.getRespSize());
		jSONObject.put("rt", this.monitor.getResultType());
		jSONObject.put("tm", this.monitor.getMillisecondsConsume());
		jSONObject.put("rc", this.monitor.getReturnCode());
		jSONObject.put("sp", this.monitor.getSampling());
		if (appVersionCache == null) {
			appVersionCache = StatUtil.getAppVersionName(this.context);
		}
		JsonUtil.putString(jSONObject, "av", appVersionCache);
		if (osCache == null) {
			osCache = StatUtil.getOsName(this.context);
		}
		JsonUtil.putString(jSONObject, "op", osCache);
		// Unlike version and OS, the carrier name is not cached, so every fill queries
		// NetworkManager again.
		jSONObject.put("cn", NetworkManager.getInstance(this.context).getCarrierName());
		return true;
	}

	@Override
	public EventType getEventType() {
		return EventType.MONITOR_STAT;
	}
}
