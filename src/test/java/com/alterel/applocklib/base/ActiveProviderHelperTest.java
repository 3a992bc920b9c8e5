/*
 * Installs a second app-lock app's active provider in Robolectric, under the active-provider
 * action and its own authority. The provider answers from the static otherValues map through
 * getType. The single test sets three states in turn. First the other app is ranked 40, inactive
 * and holding an 8-day-old token, and this app is expected to win. Then it is ranked 20, active
 * and holding a fresh token, and it is expected to win. Last, this app's own fresh token is
 * expected to come first.
 */
package com.alterel.applocklib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.utils.RecommendToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActiveProviderHelperTest {
    static final String OTHER = "com.other.applock";
    /**
     * Static because Robolectric creates the provider instance itself. A missing key reads as the
     * empty string.
     */
    static final Map<String, String> otherValues = new HashMap<>();

    /** Another app-lock app's active provider, answering what the test puts in otherValues. */
    public static class OtherProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * getType carries a value here, not a MIME type. It is keyed by the last path segment: a
         * URI ending in "priority" gets "40" in the first step.
         */
        @Override public String getType(Uri uri) { return otherValues.getOrDefault(uri.getLastPathSegment(), ""); }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void appLockAppsExchangeTheirValuesThroughTheirProviders() {
        Context context = TestLib.start();
        ComponentName other = new ComponentName(OTHER, OTHER + ".ActiveProvider");
        shadowOf(context.getPackageManager()).addProviderIfNotPresent(other).authority = OTHER + ".active";
        shadowOf(context.getPackageManager()).addIntentFilterForProvider(other, new IntentFilter("com.alterel.applocklib.intent.provider.APPLOCK_ACTIVE"));
        Robolectric.setupContentProvider(OtherProvider.class, OTHER + ".active");
        long now = System.currentTimeMillis();

        otherValues.put("priority", "40");
        otherValues.put("active", "false");
        // 8 × 86,400,000 ms is eight days, old enough that findValidRecommendToken returns null.
        otherValues.put("recommend_timestamp", String.valueOf(now - 8 * 86400000L));
        // At 40, this app's own provider ranks ahead of the other app.
        assertEquals(context.getPackageName(), ActiveProviderHelper.findBestPriorityProvider().packageName);
        assertNull(ActiveProviderHelper.findActiveProvider());
        assertNull(ActiveProviderHelper.findValidRecommendToken());
        // hasPriorityProvider is true for the other app even while it ranks below this one.
        assertTrue(ActiveProviderHelper.hasPriorityProvider(OTHER));

        // a lower value ranks first; the other app is active and holds a fresh token
        otherValues.put("priority", "20");
        otherValues.put("active", "true");
        otherValues.put("recommend_timestamp", String.valueOf(now));
        ActiveProviderInfo best = ActiveProviderHelper.findBestPriorityProvider();
        assertEquals(OTHER, best.packageName);
        // priority is read back as a float, so "20" becomes 20f.
        assertEquals(20f, best.priority, 0f);
        assertEquals(OTHER, ActiveProviderHelper.findActiveProvider().packageName);
        RecommendToken token = ActiveProviderHelper.findValidRecommendToken();
        assertEquals(OTHER, token.packageName);
        assertFalse(token.isSelf);
        // With the other app active, the host holding the enabled lock resolves to the other app.
        assertEquals(OTHER, AppLockLib.getIns().getAppLockEnabledHostPkg(context));

        // this app's own provider serves its token, and comes first
        AppLockPref.getIns().setRecommendTokenTimestamp(now);
        // With both tokens fresh, this app's own token is returned and marked isSelf.
        assertTrue(ActiveProviderHelper.findValidRecommendToken().isSelf);
    }
}
