package com.tencent.wxop.stat.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Facts about the device and its environment, written into session env and error events.
 */
public class EnvInfo {
	private final Context context;

	public EnvInfo(Context context) {
		this.context = context;
	}

	/**
	 * Writes model, manufacturer, Android version, screen size, language, time zone and network
	 * type, and the thread's name when one is given.
	 */
	public void writeTo(JSONObject json, Thread thread) {
		DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
		JsonUtil.putString(json, "md", Build.MODEL);
		JsonUtil.putString(json, "mf", Build.MANUFACTURER);
		JsonUtil.putString(json, "ov", Build.VERSION.RELEASE);
		JsonUtil.putString(json, "sr", metrics.widthPixels + "*" + metrics.heightPixels);
		JsonUtil.putString(json, "lg", Locale.getDefault().getLanguage());
		JsonUtil.putString(json, "tz", TimeZone.getDefault().getID());
		JsonUtil.putString(json, "nt", getNetworkType());
		if (thread != null) {
			JsonUtil.putString(json, "tn", thread.getName());
		}
	}

	/** Type name of the connected network, such as WIFI or MOBILE; null without one. */
	private String getNetworkType() {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			return info != null && info.isConnected() ? info.getTypeName() : null;
		} catch (Exception e) {
			return null;
		}
	}
}
