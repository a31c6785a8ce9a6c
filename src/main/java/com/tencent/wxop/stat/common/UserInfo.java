package com.tencent.wxop.stat.common;

/**
 * The stored user: id, device MAC address and user type (0 for a new user, 1 otherwise).
 */
public class UserInfo {
	private final String uid;
	private final String mac;
	private final int userType;

	public UserInfo(String uid, String mac, int userType) {
		this.uid = uid;
		this.mac = mac;
		this.userType = userType;
	}

	public String getUid() {
		return this.uid;
	}

	public String getMac() {
		return this.mac;
	}

	public int getUserType() {
		return this.userType;
	}
}
