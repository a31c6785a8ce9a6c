package com.baidu.location.util;

/**
 * One fetch of SdkConfig.getRequestUrl() on a worker thread, tried up to retryCount times. A
 * subclass may change requestUrl in prepareRequest and gets the body in response, or null, when
 * onRequestFinished is called.
 */
public abstract class RemoteDataFetcher {
	/** Fetches that gave up in a row, over all fetchers; a success resets it. */
	static int failureCount = 0;
	protected String requestUrl = null;
	protected int retryCount = 3;
	protected String response = null;

	protected void clearState() {
		response = null;
	}

	protected abstract void prepareRequest();

	protected abstract void onRequestFinished(boolean ok);

	public void startFetch() {
		new HttpRequestThread(this).start();
	}
}
