package com.tencent.wxop.stat;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Key/values that the app registers for a custom event key; they are added to every custom event
 * with that key.
 */
public class StatServiceImpl {
	private static final Map<String, Properties> commonKeyValues = new ConcurrentHashMap<String, Properties>();

	public static Properties getCommonKeyValueForKVEvent(String eventKey) {
		return commonKeyValues.get(eventKey);
	}

	/** A null properties removes those registered for the key. */
	public static void setCommonKeyValueForKVEvent(String eventKey, Properties properties) {
		if (properties == null) {
			commonKeyValues.remove(eventKey);
		} else {
			commonKeyValues.put(eventKey, properties);
		}
	}
}
