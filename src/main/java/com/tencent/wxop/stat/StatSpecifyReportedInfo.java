/*
 * Mutable per-event bag of optional values with plain getters and setters; nothing here checks or
 * merges them.
 */
package com.tencent.wxop.stat;

/**
 * Values given for one event; the non-empty ones replace the configured app key, channel and
 * version.
 */
public class StatSpecifyReportedInfo {
	/**
	 * Null means not given: the three strings start null and important starts false, so a fresh
	 * instance replaces nothing.
	 */
	private String appKey = null;
	private String installChannel = null;
	private String version = null;
	private boolean important = false;

	public String getAppKey() {
		return this.appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getInstallChannel() {
		return this.installChannel;
	}

	public void setInstallChannel(String installChannel) {
		this.installChannel = installChannel;
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isImportant() {
		return this.important;
	}

	public void setImportant(boolean important) {
		this.important = important;
	}
}
