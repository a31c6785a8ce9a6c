/*
 * Describes one page view as a PAGE_VIEW event, writing the page id, the referrer and, when given,
 * the time spent on the page. All three values are taken as they are from the constructor.
 */
package com.tencent.wxop.stat.event;

import android.content.Context;

import com.tencent.wxop.stat.StatSpecifyReportedInfo;
import com.tencent.wxop.stat.common.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PageViewEvent extends StatEvent {
	/**
	 * Boxed so that null can mean no duration; any non-null value, zero included, is written under
	 * "du".
	 */
	Long duration = null;
	String pageId;
	String referrer;

	public PageViewEvent(Context context, String referrer, String pageId, int sessionIndex, Long duration, StatSpecifyReportedInfo statSpecifyReportedInfo) {
		super(context, sessionIndex, statSpecifyReportedInfo);
		this.referrer = referrer;
		this.pageId = pageId;
		this.duration = duration;
	}

	@Override
	public boolean fillJson(JSONObject jSONObject) throws JSONException {
		JsonUtil.putString(jSONObject, "pi", this.pageId);
		JsonUtil.putString(jSONObject, "rf", this.referrer);
		if (this.duration != null) {
			jSONObject.put("du", this.duration);
		}
		return true;
	}

	@Override
	public EventType getEventType() {
		return EventType.PAGE_VIEW;
	}
}
