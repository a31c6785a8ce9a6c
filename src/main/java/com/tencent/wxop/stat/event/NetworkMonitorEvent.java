/*
 * Reports network conditions as a NETWORK_MONITOR event. It writes the OS name, the carrier name
 * captured when the event is built, and a sampling point the caller sets through setSamplingPoint
 * before serialization.
 */
package com.tencent.wxop.stat.event;

import android.content.Context;

import com.tencent.wxop.stat.NetworkManager;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;
import com.tencent.wxop.stat.common.JsonUtil;
import com.tencent.wxop.stat.common.StatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkMonitorEvent extends StatEvent {
	/**
	 * Static and shared by all instances, it is read once, on the first construction.
	 */
	private static String osName = null;
	/**
	 * Captured at construction, so the event reports the carrier at creation time rather than at
	 * send time.
	 */
	private String carrierName = null;
	private String samplingPoint = null;

	public NetworkMonitorEvent(Context context, int sessionIndex, StatSpecifyReportedInfo statSpecifyReportedInfo) {
		super(context, sessionIndex, statSpecifyReportedInfo);
		this.carrierName = NetworkManager.getInstance(context).getCarrierName();
		if (osName == null) {
			osName = StatUtil.getOsName(context);
		}
	}

	@Override
	public boolean fillJson(JSONObject jSONObject) throws JSONException {
		JsonUtil.putString(jSONObject, "op", osName);
		JsonUtil.putString(jSONObject, "cn", this.carrierName);
		// Uses plain JSONObject.put, so a sampling point left null leaves "sp" out of the object.
		jSONObject.put("sp", this.samplingPoint);
		return true;
	}

	@Override
	public EventType getEventType() {
		return EventType.NETWORK_MONITOR;
	}

	public void setSamplingPoint(String samplingPoint) {
		this.samplingPoint = samplingPoint;
	}
}
