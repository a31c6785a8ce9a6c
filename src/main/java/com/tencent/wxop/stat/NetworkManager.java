package com.tencent.wxop.stat;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Network facts from the phone's telephony service.
 */
public class NetworkManager {
	private static NetworkManager instance = null;
	private final Context context;

	private NetworkManager(Context context) {
		this.context = context;
	}

	public static synchronized NetworkManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new NetworkManager(app);
		}
		return instance;
	}

	/** Name of the mobile network's operator; null on a device without telephony. */
	public String getCarrierName() {
		TelephonyManager telephony = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephony == null ? null : telephony.getNetworkOperatorName();
	}
}
