package com.baidu.location.util;

class SdkConstants {
	/** Connect and read timeout of a request, in milliseconds. */
	static final int networkTimeout = 15000;
	static final String logTag = "LocationUtil";
}
