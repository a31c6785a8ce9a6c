package com.tencent.wxop.stat.event;

/**
 * Kinds of stat events; the value is the "et" code in an event's JSON.
 */
public enum EventType {
	PAGE_VIEW(1), SESSION_ENV(2), ERROR(3), CUSTOM(4), ADDITION(5), MONITOR_STAT(6),
	MTA_GAME_USER(7), NETWORK_MONITOR(8), NETWORK_DETECTOR(9);

	private final int value;

	EventType(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}
}
