package com.baidu.location.util;

/**
 * Settings of the location utils, set by the app before use: the folder of the record file
 * (null turns the record store off) and the URL that RemoteDataFetcher requests.
 */
public class SdkConfig {
	private static String storageDirectory = null;
	private static String requestUrl = null;

	public static String getStorageDirectory() {
		return storageDirectory;
	}

	public static void setStorageDirectory(String directory) {
		storageDirectory = directory;
	}

	public static String getRequestUrl() {
		return requestUrl;
	}

	public static void setRequestUrl(String url) {
		requestUrl = url;
	}
}
