/*
 * Turns an error into an ERROR event, holding either a throwable's printed stack trace or
 * caller-given text cut to a length limit. fillJson writes that text under "er" and the error type
 * under "ea". For types 2 and 3 it also adds environment details from EnvInfo, passing the stored
 * thread, which stays null with the constructor that takes no thread.
 */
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

public class ErrorEvent extends StatEvent {
	private int errorType;
	private int maxLength = 100;
	private Thread thread = null;
	private String stackTrace;

	public ErrorEvent(Context context, int sessionIndex, int errorType, Throwable throwable, Thread thread, StatSpecifyReportedInfo statSpecifyReportedInfo) {
		super(context, sessionIndex, statSpecifyReportedInfo);
		recordThrowable(errorType, throwable);
		this.thread = thread;
	}

	public ErrorEvent(Context context, int sessionIndex, int errorType, Throwable throwable, StatSpecifyReportedInfo statSpecifyReportedInfo) {
		super(context, sessionIndex, statSpecifyReportedInfo);
		recordThrowable(errorType, throwable);
	}

	public ErrorEvent(Context context, int sessionIndex, String text, int errorType, int limit, Thread thread, StatSpecifyReportedInfo statSpecifyReportedInfo) {
		super(context, sessionIndex, statSpecifyReportedInfo);
		// With null text the stack trace stays null, but the error type and thread are still
		// recorded.
		if (text != null) {
			// A limit of zero or below falls back to StatConfig.getMaxReportEventLength(). For
			// example, a 500-character text with limit 100 keeps characters 0 to 99.
			if (limit <= 0) {
				limit = StatConfig.getMaxReportEventLength();
			}
			if (text.length() > limit) {
				this.stackTrace = text.substring(0, limit);
			} else {
				this.stackTrace = text;
			}
		}
		this.thread = thread;
		this.errorType = errorType;
	}

	private void recordThrowable(int errorType, Throwable throwable) {
		// A null throwable leaves stackTrace null and errorType 0, because errorType is assigned
		// only inside this branch.
		if (throwable != null) {
			Writer stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			throwable.printStackTrace(printWriter);
			this.stackTrace = stringWriter.toString();
			this.errorType = errorType;
			printWriter.close();
		}
	}

	@Override
	public boolean fillJson(JSONObject jSONObject) throws JSONException {
		JsonUtil.putString(jSONObject, "er", this.stackTrace);
		jSONObject.put("ea", this.errorType);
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
