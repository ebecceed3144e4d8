/*
 * Probes plain-HTTP test endpoints to decide whether a network intercepts traffic, each probe
 * returning true when the answer differs from what that endpoint normally sends. Each opens its
 * own connection with redirects and caching off and 10-second timeouts, and disconnects in a
 * finally block; IOExceptions propagate to the caller. The two factory methods only delegate to
 * the connectivity package's LiveData and task types.
 */
package com.meetme.util.android.internal;

import androidx.lifecycle.LiveData;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.meetme.util.Streams;
import com.meetme.util.android.connectivity.CaptivePortalAsyncTask;
import com.meetme.util.android.connectivity.CaptivePortalLiveData;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Utility for detecting if the device is connected to a captive portal. 
 */
public final class CaptivePortal {
	public static final String TAG = "CaptivePortal";
	private static final String CAPTIVE_TEST_URL_GOOGLE = "http://connectivitycheck.gstatic.com/generate_204";
	private static final String CAPTIVE_TEST_URL_APPLE = "http://www.apple.com/library/test/success.html";
	private static final String CAPTIVE_TEST_URL_NEVERSSL = "http://mlwtkhfdxvcbrszn.neverssl.com/online";
	/**
	 * Applied to both connect and read, so each network wait is bounded at 10 seconds.
	 */
	private static final int SOCKET_TIMEOUT_MS = 10000;

	public static LiveData<Boolean> asLiveData() {
		return CaptivePortalLiveData.asLiveData();
	}

	public static CaptivePortalAsyncTask asAsyncTask() {
		return new CaptivePortalAsyncTask();
	}

	/**
	 * Check whether a request to a neverssl.com hostname is redirected, i.e. answers with
	 * something other than 200 OK and carries a Location header.
	 */
	public static boolean isWalledGardenInsecure() throws IOException {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			URL url = new URL(CAPTIVE_TEST_URL_NEVERSSL);
			// Wrapped so the request is recorded by Firebase Performance Monitoring.
			conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
			// Redirects must stay visible: following one would report the final page's status
			// instead of the 3xx.
			conn.setInstanceFollowRedirects(false);
			conn.setConnectTimeout(SOCKET_TIMEOUT_MS);
			conn.setReadTimeout(SOCKET_TIMEOUT_MS);
			conn.setUseCaches(false);
			in = conn.getInputStream();
			// getInputStream above already sent the request; for statuses of 400 and up it throws,
			// so only 2xx and 3xx answers reach this check.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return false;
			}
			// Not OK; is there a Location header?
			if (conn.getHeaderField("Location") == null) {
				return false;
			}
		} finally {
			Streams.closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
		return true;
	}

	public static boolean isWalledGardenGoogle() throws IOException {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			URL url = new URL(CAPTIVE_TEST_URL_GOOGLE);

			conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
			conn.setInstanceFollowRedirects(false);
			conn.setConnectTimeout(SOCKET_TIMEOUT_MS);
			conn.setReadTimeout(SOCKET_TIMEOUT_MS);
			conn.setUseCaches(false);

			in = conn.getInputStream();

			// Any status but 204 counts as intercepted, such as a 200 login page or a 302.
			return HttpURLConnection.HTTP_NO_CONTENT != conn.getResponseCode();
		} finally {
			Streams.closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static boolean isWalledGardenApple() throws IOException {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(CAPTIVE_TEST_URL_APPLE);

			conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
			conn.setInstanceFollowRedirects(false);
			conn.setConnectTimeout(SOCKET_TIMEOUT_MS);
			conn.setReadTimeout(SOCKET_TIMEOUT_MS);
			conn.setUseCaches(false);

			// A 200 whose body lacks "Success" is treated as a substituted page; any other status
			// falls through to true.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				String body = Streams.readToString(conn.getInputStream());
				return !body.contains("Success");
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return true;
	}

}
