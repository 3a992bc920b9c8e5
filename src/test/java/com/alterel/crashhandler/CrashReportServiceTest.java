/*
 * Tests CrashReportService's two jobs: reporting a crash URL and checking Chrome's stability. The
 * first test runs a JDK HttpServer on a free local port that records each request path and answers
 * 200 only for /ok. reportCrash starts the service, and the test replays the started intent
 * through onHandleIntent. The private isUrlReachable is reached by reflection. The second test
 * installs Chrome in the shadow package manager and runs the chrome stability intent twice,
 * without and then with ChromeProvider registered, checking the stored result each time.
 */
package com.alterel.crashhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.alterel.applocklib.base.TestLib;
import com.alterel.applocklib.utils.ChromeCheckUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashReportServiceTest {
    /** Chrome's bookmarks provider, answering one row. */
    public static class ChromeProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * The row holds one value, so it fits a projection of one column; MatrixCursor rejects a
         * row whose length differs from its column count.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { MatrixCursor c = new MatrixCursor(p); c.addRow(new Object[]{1}); return c; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aReportedCrashRequestsTheUrlAndOnly200Counts() throws Exception {
        Application app = (Application) TestLib.start();
        List<String> hits = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // reportCrash only starts the service. The test takes that intent from the shadow app
            // and runs onHandleIntent on its own thread, so the request is done before the assert.
            CrashReportService.reportCrash(base + "/ok");
            Intent intent = shadowOf(app).getNextStartedService();
            CrashReportService service = Robolectric.buildService(CrashReportService.class, intent).create().get();
            service.onHandleIntent(intent);
            assertEquals("/ok", hits.get(0));

            Method reachable = CrashReportService.class.getDeclaredMethod("isUrlReachable", String.class);
            reachable.setAccessible(true);
            // Only a 200 counts as reachable; the 404 for /missing does not.
            assertTrue((Boolean) reachable.invoke(service, base + "/ok"));
            assertFalse((Boolean) reachable.invoke(service, base + "/missing"));
            // Three requests: one from the report and one from each reachability call.
            assertEquals(3, hits.size());
        } finally {
            // Stopped in finally so the port is released even when an assert fails.
            server.stop(0);
        }
    }

    @Test
    public void chromeStabilityIsStoredOnlyOnceItSucceeds() {
        Context context = TestLib.start();
        Intent check = new Intent("com.alterel.security.check.chrome.stability");
        CrashReportService service = Robolectric.buildService(CrashReportService.class, check).create().get();
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = ChromeCheckUtils.CHROME_PACKAGE;
        // With a PackageInfo for its package, Chrome counts as installed for the check.
        shadowOf(context.getPackageManager()).installPackage(chrome);

        // No provider answers yet, so the check fails and the stored result stays 0.
        service.onHandleIntent(check);
        assertEquals(0, ChromeCheckUtils.getCheckResult());

        // Registers the provider under the authority of the URI the check queries. The next check
        // gets a row back and stores 1.
        Robolectric.setupContentProvider(ChromeProvider.class, ChromeCheckUtils.getContentUri().getAuthority());
        service.onHandleIntent(check);
        assertEquals(1, ChromeCheckUtils.getCheckResult());
    }
}
