package com.tencent.wxop.stat.common;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/** Puts the value only when it is a usable string, so null and empty values leave the key out. */
	public static void putString(JSONObject json, String key, String value) {
		if (StatUtil.isStringValid(value)) {
			try {
				json.put(key, value);
			} catch (JSONException e) {
				// only a null key throws here
			}
		}
	}
}
