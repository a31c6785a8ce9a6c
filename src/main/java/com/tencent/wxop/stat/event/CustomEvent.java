/*
 * Builds CUSTOM events named by a key whose payload holds either an array of values or a key/value
 * map; callers fill it through getPayload and may call setDuration first. fillJson writes the key,
 * an optional duration, and then the array under "ar" or, failing that, the map under "kv". Before
 * "kv" is written, common key/values registered with StatServiceImpl for the same key are merged
 * in.
 */
package com.tencent.wxop.stat.event;

import android.content.Context;

import com.tencent.wxop.stat.StatServiceImpl;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;

import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomEvent extends StatEvent {
	protected EventPayload payload;
	/**
	 * Starts at -1 to mean no duration; only values above zero are written.
	 */
	private long duration;

	public CustomEvent(Context context, int sessionIndex, String key, StatSpecifyReportedInfo info) {
		super(context, sessionIndex, info);
		this.payload = new EventPayload();
		this.duration = -1;
		this.payload.key = key;
	}

	// Merges the common key/values registered for this event key into the payload
	private void fillKeyValues() {
		Properties commonKeyValueForKVEvent;
		// Nothing is merged when the key is null or no common properties exist for it.
		if (!(this.payload.key == null || (commonKeyValueForKVEvent = StatServiceImpl.getCommonKeyValueForKVEvent(this.payload.key)) == null || commonKeyValueForKVEvent.size() <= 0)) {
			// With no event-specific values, the common properties become the whole map. Otherwise
			// each common entry is put into the existing map, replacing any event value with the
			// same key.
			if (this.payload.keyValues == null || this.payload.keyValues.length() == 0) {
				this.payload.keyValues = new JSONObject(commonKeyValueForKVEvent);
				return;
			}
			for (Map.Entry<Object, Object> entry : commonKeyValueForKVEvent.entrySet()) {
				try {
					this.payload.keyValues.put(entry.getKey().toString(), entry.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean fillJson(JSONObject jSONObject) throws JSONException {
		jSONObject.put("ei", this.payload.key);
		if (this.duration > 0) {
			jSONObject.put("du", this.duration);
		}
		// Array values take precedence: when they are set, "kv" and the common-value merge are
		// skipped entirely.
		if (this.payload.arrayValues != null) {
			jSONObject.put("ar", this.payload.arrayValues);
		} else {
			fillKeyValues();
			jSONObject.put("kv", this.payload.keyValues);
		}
		return true;
	}

	@Override
	public EventType getEventType() {
		return EventType.CUSTOM;
	}

	public EventPayload getPayload() {
		return this.payload;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}
