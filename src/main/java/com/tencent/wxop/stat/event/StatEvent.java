/*
 * Base of every event type. The constructor snapshots the shared header values: time in seconds,
 * session index, app key, version, channel, custom user id, user info, event index and a
 * process-wide mid. fillCommonFields writes them to JSON, then hands off to the subclass's
 * fillJson for type-specific fields, and toJsonString wraps that in a new object. getEventType is
 * called from this constructor, so subclasses must return a value that does not depend on their
 * own fields, which are not yet assigned at that point.
 */
package com.tencent.wxop.stat.event;

import android.content.Context;

import com.tencent.mid.sdk.core.util.MidUtil;
import com.tencent.wxop.stat.StatConfig;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;
import com.tencent.wxop.stat.StatStore;
import com.tencent.wxop.stat.common.JsonUtil;
import com.tencent.wxop.stat.common.StatUtil;
import com.tencent.wxop.stat.common.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StatEvent {
	/**
	 * Static, shared by all events, and kept across instances so that later events can skip the
	 * lookup.
	 */
	protected static String localMid = null;
	protected String appKey = null;
	protected String appVersion = null;
	protected Context context;
	protected String customUserId = null;
	protected String installChannel = null;
	protected boolean important = false;
	private StatSpecifyReportedInfo reportedInfo = null;
	protected int sessionIndex;
	protected UserInfo userSession = null;
	protected long timestamp;
	protected int index;

	StatEvent(Context context, int sessionIndex, StatSpecifyReportedInfo statSpecifyReportedInfo) {
		this.context = context;
		// Whole seconds; for example, 12,345 ms becomes 12.
		this.timestamp = System.currentTimeMillis() / 1000;
		this.sessionIndex = sessionIndex;
		this.installChannel = StatConfig.getInstallChannel(context);
		this.appVersion = StatUtil.getAppVersion(context);
		this.appKey = StatConfig.getAppKey(context);
		// Values from the specified info override the config values only when
		// StatUtil.isStringValid accepts them; the important flag is copied unconditionally.
		if (statSpecifyReportedInfo != null) {
			this.reportedInfo = statSpecifyReportedInfo;
			if (StatUtil.isStringValid(statSpecifyReportedInfo.getAppKey())) {
				this.appKey = statSpecifyReportedInfo.getAppKey();
			}
			if (StatUtil.isStringValid(statSpecifyReportedInfo.getInstallChannel())) {
				this.installChannel = statSpecifyReportedInfo.getInstallChannel();
			}
			if (StatUtil.isStringValid(statSpecifyReportedInfo.getVersion())) {
				this.appVersion = statSpecifyReportedInfo.getVersion();
			}
			this.important = statSpecifyReportedInfo.isImportant();
		}
		this.customUserId = StatConfig.getCustomUserId(context);
		this.userSession = StatStore.getInstance(context).getUserInfo(context);
		// Network detector events get a fixed negative index from their type value instead of
		// calling StatUtil.getEventIndex.
		if (getEventType() == EventType.NETWORK_DETECTOR) {
			this.index = -EventType.NETWORK_DETECTOR.getValue();
		} else {
			this.index = StatUtil.getEventIndex(context);
		}
		// Falls back to "0" when no usable mid is available
		if (!MidUtil.isMidValid(localMid)) {
			// Runs whenever the shared value fails MidUtil.isMidValid, so an event that stored the
			// "0" fallback leaves the next event to look again.
			localMid = StatConfig.getLocalMidOnly(context);
			if (!StatUtil.isStringValid(localMid)) {
				localMid = "0";
			}
		}
	}

	public boolean fillCommonFields(JSONObject jSONObject) {
		try {
			JsonUtil.putString(jSONObject, "ky", this.appKey);
			jSONObject.put("et", getEventType().getValue());
			if (this.userSession != null) {
				jSONObject.put("ui", this.userSession.getUid());
				JsonUtil.putString(jSONObject, "mc", this.userSession.getMac());
				int userType = this.userSession.getUserType();
				jSONObject.put("ut", userType);
				// "ia" is written only when the user type is 0 and the install flag is 1.
				if (userType == 0 && StatUtil.getInstallFlag(this.context) == 1) {
					jSONObject.put("ia", 1);
				}
			}
			JsonUtil.putString(jSONObject, "cui", this.customUserId);
			// Session environment events leave out app version and channel.
			if (getEventType() != EventType.SESSION_ENV) {
				JsonUtil.putString(jSONObject, "av", this.appVersion);
				JsonUtil.putString(jSONObject, "ch", this.installChannel);
			}
			if (this.important) {
				jSONObject.put("impt", 1);
			}
			JsonUtil.putString(jSONObject, "mid", localMid);
			jSONObject.put("idx", this.index);
			jSONObject.put("si", this.sessionIndex);
			jSONObject.put("ts", this.timestamp);
			jSONObject.put("dts", StatUtil.getTimeDiff(this.context, false));
			// The subclass result becomes the return value. Any throwable here or in fillJson
			// yields false, and the fields already written remain in the object.
			return fillJson(jSONObject);
		} catch (Throwable th) {
			return false;
		}
	}

	/**
	 * Adds type-specific fields and returns false when the event cannot produce them.
	 */
	public abstract boolean fillJson(JSONObject jSONObject) throws JSONException;

	public Context getContext() {
		return this.context;
	}

	public abstract EventType getEventType();

	public StatSpecifyReportedInfo getReportedInfo() {
		return this.reportedInfo;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public boolean isImportant() {
		return this.important;
	}

	public String toJsonString() {
		try {
			JSONObject jSONObject = new JSONObject();
			// The boolean result is not checked, so a failed fill still returns the fields written
			// before the failure, for example "{}" if the first put threw.
			fillCommonFields(jSONObject);
			return jSONObject.toString();
		} catch (Throwable th) {
			return "";
		}
	}
}
