package com.tencent.wxop.stat;

import android.content.Context;

/**
 * Configuration of the stat SDK. The app key and install channel are set by the app at start; the
 * custom user id and the device id ("mid") are kept in the stat preferences.
 */
public class StatConfig {
	private static final String KEY_CUSTOM_USER_ID = "cui";
	private static final String KEY_MID = "mid";
	private static String appKey = null;
	private static String installChannel = null;
	/** Longest error text that an error event keeps, in characters. */
	private static int maxReportEventLength = 4096;

	public static String getAppKey(Context context) {
		return appKey;
	}

	public static void setAppKey(String key) {
		appKey = key;
	}

	public static String getInstallChannel(Context context) {
		return installChannel;
	}

	public static void setInstallChannel(String channel) {
		installChannel = channel;
	}

	public static String getCustomUserId(Context context) {
		return StatStore.getPreferences(context).getString(KEY_CUSTOM_USER_ID, null);
	}

	public static void setCustomUserId(Context context, String customUserId) {
		StatStore.getPreferences(context).edit().putString(KEY_CUSTOM_USER_ID, customUserId).apply();
	}

	/** The device id as stored on this device, without asking any server; null when none is. */
	public static String getLocalMidOnly(Context context) {
		return StatStore.getPreferences(context).getString(KEY_MID, null);
	}

	public static int getMaxReportEventLength() {
		return maxReportEventLength;
	}
}
