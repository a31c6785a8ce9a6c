/*
 * Runs RemoteDataFetcher subclasses against a local HttpServer that answers 200 with "hello" on
 * /ok and 500 on any other path. Each test points SdkConfig's request URL at the server, and
 * Fetcher adds a path to it. A latch lets the test wait for the background fetch, and hits counts
 * every request, retries included.
 */
package com.baidu.location.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpRequestThreadTest {
	private HttpServer server;
	/**
	 * Counts every request the server receives, so retries can be counted.
	 */
	private final AtomicInteger hits = new AtomicInteger();

	/** Answers 200 "hello" on /ok and 500 elsewhere. */
	@Before
	public void startServer() throws Exception {
		// Port 0 picks a free port, and its number is read back for the URL below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			hits.incrementAndGet();
			boolean ok = exchange.getRequestURI().getPath().equals("/ok");
			byte[] body = (ok ? "hello" : "error").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(ok ? 200 : 500, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// The base URL has no path; each Fetcher adds its own in prepareRequest.
		SdkConfig.setRequestUrl("http://127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Sets retryCount from its constructor, adds the path to requestUrl before the request is
	 * sent, and records the result and releases the latch when the fetch ends.
	 */
	static class Fetcher extends RemoteDataFetcher {
		final String path;
		final CountDownLatch done = new CountDownLatch(1);
		boolean ok;

		Fetcher(String path, int retries) {
			this.path = path;
			retryCount = retries;
		}

		@Override
		protected void prepareRequest() {
			// requestUrl already holds the SdkConfig URL when this runs, because /ok is reached.
			requestUrl = requestUrl + path;
		}

		@Override
		protected void onRequestFinished(boolean ok) {
			this.ok = ok;
			done.countDown();
		}
	}

	@Test
	public void fetchSucceeds() throws Exception {
		Fetcher fetcher = new Fetcher("/ok", 3);
		fetcher.startFetch();
		// The 10 s wait fails the test instead of hanging if onRequestFinished is never called.
		assertTrue(fetcher.done.await(10, TimeUnit.SECONDS));
		assertTrue(fetcher.ok);
		assertEquals("hello", fetcher.response);
		// One hit shows that a success stops any further attempts.
		assertEquals(1, hits.get());
	}

	@Test
	public void fetchRetriesAndGivesUp() throws Exception {
		// failureCount is static and shared by all fetchers, so it is reset to count only this
		// test's failures.
		RemoteDataFetcher.failureCount = 0;
		Fetcher fetcher = new Fetcher("/missing", 2);
		fetcher.startFetch();
		assertTrue(fetcher.done.await(10, TimeUnit.SECONDS));
		assertFalse(fetcher.ok);
		assertNull(fetcher.response);
		// A retry count of 2 gave two requests, so it is the total number of attempts.
		// failureCount rose by one for the whole fetch that gave up, not once per attempt.
		assertEquals(2, hits.get());
		assertEquals(1, RemoteDataFetcher.failureCount);
	}
}
