/*
 * Reports the session environment as a SESSION_ENV event. It writes the user type, an optional
 * config object, an "ncts" flag when StatUtil reports it enabled, and then device details from an
 * EnvInfo created at construction.
 */
package com.tencent.wxop.stat.event;

import android.content.Context;

import com.tencent.wxop.stat.StatSpecifyReportedInfo;
import com.tencent.wxop.stat.common.EnvInfo;
import com.tencent.wxop.stat.common.StatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionEnvEvent extends StatEvent {
	private JSONObject config = null;
	private EnvInfo envWriter;

	public SessionEnvEvent(Context context, int sessionIndex, JSONObject config, StatSpecifyReportedInfo statSpecifyReportedInfo) {
		super(context, sessionIndex, statSpecifyReportedInfo);
		this.envWriter = new EnvInfo(context);
		this.config = config;
	}

	@Override
	public boolean fillJson(JSONObject jSONObject) throws JSONException {
		if (this.userSession != null) {
			// fillCommonFields has already written "ut" before calling fillJson, so this writes
			// the same value again.
			jSONObject.put("ut", this.userSession.getUserType());
		}
		if (this.config != null) {
			jSONObject.put("cfg", this.config);
		}
		if (StatUtil.isNctsEnabled(this.context)) {
			jSONObject.put("ncts", 1);
		}
		// Called with no thread, whereas ErrorEvent passes the thread it recorded.
		this.envWriter.writeTo(jSONObject, null);
		return true;
	}

	@Override
	public EventType getEventType() {
		return EventType.SESSION_ENV;
	}
}
