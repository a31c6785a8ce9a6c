/*
 * Holds a custom event's key together with either an array of string values or a JSON map of
 * properties. Equality and hashing both derive from toString, which joins the key, a comma, and
 * whichever of the array and map is non-null. Two payloads are therefore equal exactly when those
 * texts match.
 */
package com.tencent.wxop.stat.event;

import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventPayload {
	public JSONArray arrayValues;
	public String key;
	public JSONObject keyValues;

	public EventPayload() {
	}

	public EventPayload(String key, String[] values, Properties properties) {
		this.key = key;
		// Properties take precedence over values. With neither given, an empty object is used, so
		// keyValues is not null.
		if (properties == null) {
			if (values == null) {
				this.keyValues = new JSONObject();
				return;
			}
			this.arrayValues = new JSONArray();
			for (String value : values) {
				this.arrayValues.put(value);
			}
			return;
		}
		this.keyValues = new JSONObject(properties);
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		return !(obj instanceof EventPayload) ? false : toString().equals(((EventPayload) obj).toString());
	}

	public int hashCode() {
		return toString().hashCode();
	}

	public String toString() {
		StringBuilder stringBuilder = new StringBuilder(32);
		// A null key prints as "null". For example, key "buy" with values a and b gives
		// buy,["a","b"].
		stringBuilder.append(this.key + ",");
		if (this.arrayValues != null) {
			stringBuilder.append(this.arrayValues.toString());
		}
		if (this.keyValues != null) {
			stringBuilder.append(this.keyValues.toString());
		}
		return stringBuilder.toString();
	}
}
