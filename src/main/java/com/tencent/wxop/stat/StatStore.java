package com.tencent.wxop.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

import com.tencent.wxop.stat.common.UserInfo;

import java.util.UUID;

/**
 * Keeps the stat SDK's values in the app's preferences, among them the user id.
 */
public class StatStore {
	private static final String PREFS_NAME = "wxop_stat";
	private static final String KEY_UID = "uid";
	private static StatStore instance = null;

	public static synchronized StatStore getInstance(Context context) {
		if (instance == null) {
			instance = new StatStore();
		}
		return instance;
	}

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The stored user, with this device's Wi-Fi MAC address. The call that creates the user id gets
	 * user type 0 (a new user), later calls 1. Null when the preferences can't be used.
	 */
	public synchronized UserInfo getUserInfo(Context context) {
		try {
			SharedPreferences prefs = getPreferences(context);
			String uid = prefs.getString(KEY_UID, null);
			int userType = 1;
			if (uid == null) {
				uid = UUID.randomUUID().toString().replace("-", "");
				prefs.edit().putString(KEY_UID, uid).commit();
				userType = 0;
			}
			return new UserInfo(uid, getMacAddress(context), userType);
		} catch (Throwable th) {
			return null;
		}
	}

	private static String getMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}
}
