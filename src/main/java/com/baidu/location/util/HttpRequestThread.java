/*
 * Performs a GET request on a background thread for a RemoteDataFetcher and retries up to its
 * retryCount. The body is decoded as UTF-8 and handed back through the fetcher's response field
 * and its onRequestFinished callback. A success resets the shared static failureCount, and running
 * out of attempts increments it.
 */
package com.baidu.location.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpRequestThread extends Thread {
	final RemoteDataFetcher fetcher;

	HttpRequestThread(RemoteDataFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public void run() {
		fetcher.requestUrl = SdkConfig.getRequestUrl();
		fetcher.clearState();
		fetcher.prepareRequest();
		// A retryCount of zero or less makes no attempt and goes straight to the failure branch.
		int restTimes = fetcher.retryCount;
		while (restTimes > 0) {
			HttpURLConnection conn = null;
			try {
				URL url = new URL(fetcher.requestUrl);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.setDoOutput(false);
				conn.setUseCaches(false);
				conn.setConnectTimeout(SdkConstants.networkTimeout);
				conn.setReadTimeout(SdkConstants.networkTimeout);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=utf-8");
				conn.setRequestProperty("Accept-Charset", "UTF-8");
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream inputStream = conn.getInputStream();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();

					byte[] bytes = new byte[1024];
					int len;
					while ((len = inputStream.read(bytes)) != -1) {
						bos.write(bytes, 0, len);
					}
					inputStream.close();
					bos.close();
					fetcher.response = new String(bos.toByteArray(), "utf-8");
					fetcher.onRequestFinished(true);
					conn.disconnect();
					// Breaking before the decrement leaves restTimes above zero, which the check
					// after the loop treats as success. For example, retryCount 3 with success on
					// the second try leaves 2, while three failures leave 0.
					break;
				} else {
					if (conn != null)
						conn.disconnect();
				}
			} catch (Exception ex) {
				Log.d(SdkConstants.logTag, "NetworkCommunicationException!");
			} finally {
				if (conn != null)
					conn.disconnect();
			}

			restTimes--;
		}

		if (restTimes > 0) {
			RemoteDataFetcher.failureCount = 0;
		} else {
			RemoteDataFetcher.failureCount++;
			fetcher.response = null;
			fetcher.onRequestFinished(false);
		}
	}
}
