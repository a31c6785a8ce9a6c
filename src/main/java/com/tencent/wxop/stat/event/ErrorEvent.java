package com.tencent.wxop.stat.event;

import android.content.Context;

import com.tencent.wxop.stat.StatConfig;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;
import com.tencent.wxop.stat.common.EnvInfo;
import com.tencent.wxop.stat.common.JsonUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Error report carrying a stack trace or message text and an error type.
 */
public class ErrorEvent extends StatEvent {
	private int errorType;
	private int maxLength = 100;
	private Thread thread = null;
	private String stackTrace;

	public ErrorEvent(Context context, int i, int i2, Throwable th, Thread thread, StatSpecifyReportedInfo statSpecifyReportedInfo) {
		super(context, i, statSpecifyReportedInfo);
		this.thread = null;
		// With a null Throwable, no trace or type is recorded, and the type stays 0.
		recordThrowable(i2, th);
		this.thread = thread;
	}

	public ErrorEvent(Context context, int i, int i2, Throwable th, StatSpecifyReportedInfo statSpecifyReportedInfo) {
		super(context, i, statSpecifyReportedInfo);
		this.thread = null;
		recordThrowable(i2, th);
	}

	public ErrorEvent(Context context, int i, String str, int i2, int i3, Thread thread, StatSpecifyReportedInfo statSpecifyReportedInfo) {
		super(context, i, statSpecifyReportedInfo);
		this.thread = null;
		if (str != null) {
			// A limit of zero or less falls back to the configured maximum. For example, a
			// 5000-character text with limit 100 keeps the first 100.
			if (i3 <= 0) {
				i3 = StatConfig.getMaxReportEventLength();
			}
			if (str.length() > i3) {
				this.stackTrace = str.substring(0, i3);
			} else {
				this.stackTrace = str;
			}
		}
		this.thread = thread;
		this.errorType = i2;
	}

	private void recordThrowable(int i, Throwable th) {
		if (th != null) {
			Writer stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			th.printStackTrace(printWriter);
			this.stackTrace = stringWriter.toString();
			this.errorType = i;
			printWriter.close();
		}
	}

	@Override
	public boolean fillJson(JSONObject jSONObject) throws JSONException {
		JsonUtil.putString(jSONObject, "er", this.stackTrace);
		jSONObject.put("ea", this.errorType);
		// Types 2 and 3 also carry environment info for the stored thread. That thread is null
		// when the constructor without a thread was used.
		if (this.errorType == 2 || this.errorType == 3) {
			EnvInfo envInfo = new EnvInfo(this.context);
			envInfo.writeTo(jSONObject, this.thread);
		}
		return true;
	}

	@Override
	public EventType getEventType() {
		return EventType.ERROR;
	}
}
