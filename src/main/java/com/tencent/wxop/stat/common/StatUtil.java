package com.tencent.wxop.stat.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.tencent.wxop.stat.StatStore;

public class StatUtil {
	private static final String KEY_EVENT_INDEX = "idx";
	private static final String KEY_TIME_DIFF = "dts";
	private static final String KEY_NCTS = "ncts";

	/** True for a non-null string that is not blank. */
	public static boolean isStringValid(String str) {
		return str != null && str.trim().length() != 0;
	}

	/** The app's version code, as text. */
	public static String getAppVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? null : String.valueOf(info.versionCode);
	}

	public static String getAppVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? null : info.versionName;
	}

	public static String getOsName(Context context) {
		return "Android " + Build.VERSION.RELEASE;
	}

	/** The next event index, counted on from the stored one, so it stays unique across starts. */
	public static synchronized int getEventIndex(Context context) {
		SharedPreferences prefs = StatStore.getPreferences(context);
		int index = prefs.getInt(KEY_EVENT_INDEX, 0) + 1;
		prefs.edit().putInt(KEY_EVENT_INDEX, index).apply();
		return index;
	}

	/** 1 while the app runs as first installed, 0 once it has been updated. */
	public static int getInstallFlag(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null && info.firstInstallTime == info.lastUpdateTime ? 1 : 0;
	}

	/**
	 * The stored difference of the server's clock from this device's, in seconds or in
	 * milliseconds; 0 until a server time has been stored.
	 */
	public static long getTimeDiff(Context context, boolean inMillis) {
		long seconds = StatStore.getPreferences(context).getLong(KEY_TIME_DIFF, 0);
		return inMillis ? seconds * 1000 : seconds;
	}

	/** The stored "ncts" switch of the session env event; off until set. */
	public static boolean isNctsEnabled(Context context) {
		return StatStore.getPreferences(context).getBoolean(KEY_NCTS, false);
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}
}
