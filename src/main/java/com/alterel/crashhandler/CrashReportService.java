/*
 * Background worker that handles two intent actions on its worker thread. One action requests a
 * given URL over HTTP and checks whether it answered 200. The other runs a one-time query probe of
 * a browser content provider and records the outcome through ChromeCheckUtils. reportCrash is the
 * static entry point that builds the first kind of intent from the library context. A null intent,
 * or one with any other action, is ignored.
 */
package com.alterel.crashhandler;

import android.app.IntentService;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.bridge.AppLockLog;
import com.alterel.applocklib.utils.ChromeCheckUtils;
import com.alterel.applocklib.utils.ContentProviderUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public class CrashReportService extends IntentService {

	public CrashReportService() {
		super("CrashReportService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (null == intent) {
			return;
		}

		if ("com.alterel.security.crash.report".equals(intent.getAction())) {
			if (AppLockLog.DEBUG) {
				AppLockLog.log("CrashReportService", "Reeport crash");
			}

			String url = intent.getStringExtra("extra_url");

			// A missing or empty extra_url skips the request entirely.
			if (!TextUtils.isEmpty(url)) {
				isUrlReachable(url);
			}

		} else if ("com.alterel.security.check.chrome.stability".equals(intent.getAction())) {
			if (AppLockLog.DEBUG) {
				AppLockLog.log("CrashReportService", "Check Chrome stability");
			}

			checkChromeStability();
		}
	}

	/**
	 * The stored result gates the probe: a query runs only while the result is 0 and the browser
	 * is installed. Only a query that returns without an exception sets the result to 1, so a
	 * failed attempt leaves 0 and is tried again on the next intent.
	 */
	private void checkChromeStability() {
		if (AppLockLog.DEBUG) {
			AppLockLog.log("CrashReportService", "Chrome stability check begin");
		}

		try {
			// A non-zero result means the check has already been done
			int result = ChromeCheckUtils.getCheckResult();
			if (result != 0) {
				if (AppLockLog.DEBUG) {
					AppLockLog.log("CrashReportService",
							"Chrome stability already check, result: " + result);
				}
				return;
			}
			if (AppLockLog.DEBUG) {
				AppLockLog.log("CrashReportService", "Get browser list");
			}
			boolean isBrowserInstalled = ChromeCheckUtils.isChromeInstalled(this);
			if (isBrowserInstalled) {
				if (AppLockLog.DEBUG) {
					AppLockLog.log("CrashReportService",
							"Check Chrome stability begin");
				}

				ContentProviderClient cursorClient = null;
				Cursor cursor = null;

				try {
					final Uri uri = ChromeCheckUtils.getContentUri();

					cursorClient = ContentProviderUtils.acquireClient(
							getContentResolver(), uri);
					// The sort clause limits the answer to at most one _id row; the rows are never
					// read, because completing the call is the test.
					cursor = cursorClient.query(uri, new String[] { "_id" }, null,
							null, "_id LIMIT 1");
					ChromeCheckUtils.setCheckResult(1);
					
					if (AppLockLog.DEBUG) {
						AppLockLog.log("CrashReportService",
								"Check Chrome stability result: OK");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Cleanup runs on success and failure alike, closing the cursor before
					// releasing the client that produced it.
					if (null != cursor) {
						cursor.close();
						cursor = null;
					}

					if (null != cursorClient) {
						cursorClient.release();
						cursorClient = null;
					}
				}

				if (AppLockLog.DEBUG) {
					AppLockLog.log("CrashReportService",
							"Check Chrome stability end");
				}
			} else {
				if (AppLockLog.DEBUG) {
					AppLockLog.log("CrashReportService", "Chrome does not exist");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (AppLockLog.DEBUG) {
			AppLockLog.log("CrashReportService", "Chrome stability check end");
		}
	}

	/**
	 * Opens a connection with 30000 ms connect and read timeouts; getResponseCode sends the
	 * request, which is a GET by default. Only HTTP 200 yields true. Any other code, or any
	 * exception such as a malformed URL or a timeout, yields false. The connection is disconnected
	 * in finally on every path.
	 */
	private boolean isUrlReachable(String url) {
		HttpURLConnection connection = null;
		int responseCode = 0;
		boolean result = false;

		try {
			connection = (HttpURLConnection) new java.net.URL(url)
					.openConnection();
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);

			if (null != connection) {
				responseCode = connection.getResponseCode();

				switch (responseCode) {
				case HttpURLConnection.HTTP_OK:
					result = true;
					break;
				default:
					result = false;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (null != connection) {
				connection.disconnect();
				connection = null;
			}
		}

		if (AppLockLog.DEBUG) {
			Log.d("dump", "url:" + url + ", result:" + result);
		}

		return result;
	}

	/**
	 * Uses AppLockLib's context, and startService only queues the intent. The URL request
	 * therefore runs later on the service's worker thread rather than in the caller.
	 */
	public static void reportCrash(String url) {
		Context context = AppLockLib.getContext();

		Intent intent = new Intent();
		intent.setClass(context, CrashReportService.class);
		intent.setAction("com.alterel.security.crash.report");
		intent.putExtra("extra_url", url);

		context.startService(intent);
	}

}
