/*
 * Exercises the lock-screen ads against a fake ad inventory and cloud config, each written to a
 * temp file whose path goes in a system property. setUp starts the library with the lock on for
 * one mail app. It loads four ads under the secondary unit, one Facebook, two Admob and one Picks,
 * and turns the news-feed ad switch on. cloudConfig refreshes the config and installs a new
 * manager factory, so each config takes effect. The tests cover display, the feed on the primary
 * network with unlock, the switch and cap, expiry, Admob ads without images, and impression
 * reporting. tearDown clears the properties.
 */
package com.alterel.applocklib.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alterel.applock.lockpattern.LockPatternUtils;
import com.alterel.applocklib.R;
import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.base.TestLib;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.interfaces.INativeAd;
import com.alterel.applocklib.ui.lockscreen.LockScreenDriver;
import com.alterel.cloudconfig.CloudConfigReader;
import com.cmcm.ads.core.NativeAd;
import com.cmcm.adsdk.NativeAdManager;
import com.cmcm.adsdk.nativead.AdmobNativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockScreenAdTest {
    /** The secondary network's unit id for the default channel. */
    static final String SECONDARY_UNIT = "1080101";
    /**
     * One config line. Tests append more lines to it by string concatenation, as in
     * switchOffOrCapReachedGivesNoAd.
     */
    static final String ADS_ON = "2 newsfeed {\"newsfeed_ad_switch\":1}\n";

    Context context;

    @Before
    public void setUp() throws Exception {
        context = TestLib.start();
        AppLockPref.getIns().setAppLockEnabled(true);
        AppLockPref.getIns().setApplockPackageList("com.example.mail");
        // The Facebook ad is listed first, and its title is the one
        // anAdOfTheInventoryShowsOnTheLockScreen expects.
        inventory("{\"" + SECONDARY_UNIT + "\": ["
                + "{\"network\":\"fb\",\"title\":\"Fb ad\",\"body\":\"fb body\"},"
                + "{\"network\":\"ab\",\"title\":\"Admob ad 1\",\"body\":\"b1\",\"cta\":\"Get\"},"
                + "{\"network\":\"ab\",\"kind\":\"content\",\"title\":\"Admob ad 2\",\"body\":\"b2\",\"cta\":\"Go\"},"
                + "{\"network\":\"cm\",\"title\":\"Picks ad\",\"body\":\"p\",\"pkg\":\"com.example.game\"}]}");
        cloudConfig(ADS_ON);
    }

    @After
    public void tearDown() {
        System.clearProperty("cmads.inventory");
        System.clearProperty("cloudconfig.file");
        System.clearProperty("cmads.fb_cache_ms");
    }

    static void inventory(String json) throws IOException {
        System.setProperty("cmads.inventory", write("inventory", json).getPath());
    }

    /** Writes the cloud config and starts a new ad manager on it. */
    static void cloudConfig(String lines) throws Exception {
        System.setProperty("cloudconfig.file", write("cloudconfig", lines).getPath());
        CloudConfigReader.refresh();
        Field holder = LockScreenAdManager.class.getDeclaredField("instanceHolder");
        holder.setAccessible(true);
        // With a fresh factory in instanceHolder, the next getInstance builds a manager on the
        // refreshed config. Otherwise it would reuse one built by an earlier call or test.
        holder.set(null, new AdManagerFactory());
    }

    static File write(String name, String text) throws IOException {
        File file = File.createTempFile(name, ".txt");
        // Temp files go when the JVM exits, so nothing is left behind between runs.
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    /** Past the first unlock, the mail app comes to the front and its lock screen shows. */
    static void showLockScreen() {
        AppLockPref.getIns().setLockTime(1);
        // The lock needs a saved pattern to show. The same "01258" string is what drawPattern
        // traces to unlock.
        LockPatternUtils.savePattern(LockScreenDriver.cells("01258"));
        LockScreenDriver.reportInFront("com.example.mail/.Inbox");
    }

    @Test
    public void anAdOfTheInventoryShowsOnTheLockScreen() throws Exception {
        showLockScreen();
        View screen = LockScreenDriver.windowView(480, 800);
        assertEquals("Fb ad", ((TextView) screen.findViewById(R.id.applock_ad_title)).getText().toString());
        // Gives the provider's background fetches time to end, so they do not run into the next
        // test's state.
        Thread.sleep(300); // lets the provider's fetch threads finish
    }

    @Test
    public void theNewsFeedShowsAnAdOnThePrimaryNetworkAndTheUnlockStillWorks() throws Exception {
        // Replaces the inventory with a single ad under unit 1080100, so only the primary network
        // has something to show.
        inventory("{\"1080100\": [{\"network\":\"yh\",\"title\":\"Flurry ad\",\"body\":\"f\"}]}");
        cloudConfig("2 newsfeed {\"newsfeed_ad_switch\":1,\"newsfeed_switch\":1,\"newsfeed_primary_network\":1}\n");
        showLockScreen();
        View feed = LockScreenDriver.windowView(480, 800).findViewById(R.id.applock_feed_ad_card);
        assertEquals("Flurry ad", ((TextView) feed.findViewById(R.id.applock_ad_title)).getText().toString());
        LockScreenDriver.drawPattern("01258");
        // Runs the queued work of the unlock before checking that the lock has gone.
        LockScreenDriver.idle(600);
        assertFalse(LockScreenDriver.isLockShown());
        Thread.sleep(300);
    }

    @Test
    public void switchOffOrCapReachedGivesNoAd() throws Exception {
        cloudConfig("2 newsfeed {\"newsfeed_ad_switch\":0}\n");
        // With the switch at 0, getAd returns null even though the inventory holds ads.
        assertNull(LockScreenAdManager.getInstance().getAd());

        // A cap of 2 lets two calls return an ad and the third return null. The two shows are
        // counted in preferences, as the next assertion reads.
        cloudConfig(ADS_ON + "2 ad_display {\"ad_display_max_count\":2}\n");
        assertNotNull(LockScreenAdManager.getInstance().getAd());
        assertNotNull(LockScreenAdManager.getInstance().getAd());
        assertNull(LockScreenAdManager.getInstance().getAd());
        assertEquals(2, AppLockPref.getIns().getADDisplayTimes());
    }

    @Test
    public void expiredAdsArePurgedAndTheLeastShownIsPicked() {
        // A cache time of -1 makes each Facebook ad expire as it loads, so the purge drops it.
        // That leaves three ads: two Admob and one Picks.
        System.setProperty("cmads.fb_cache_ms", "-1"); // Facebook ads expire at once
        LockScreenAdManager manager = LockScreenAdManager.getInstance();
        NativeAdWrapper first = manager.getAd();
        NativeAdWrapper second = manager.getAd();
        NativeAdWrapper third = manager.getAd();
        // Three getAd calls over three ads, each picked as the least shown, return three different
        // ads, each shown exactly once.
        assertEquals(3, manager.secondaryAds.size());
        assertNotEquals(first, second);
        assertNotEquals(first, third);
        assertNotEquals(second, third);
        for (NativeAdWrapper ad : manager.secondaryAds) {
            assertNotEquals("fb", ad.getAdName());
            assertEquals(1, ad.getShowCount());
        }
    }

    @Test
    public void anAdmobAdWithAnEmptyImageListHasNoCover() {
        List<com.google.android.gms.ads.formats.NativeAd.Image> none = Collections.emptyList();
        // An empty image list must give a null cover rather than an exception, for both install
        // and content ads.
        assertNull(new AdmobNativeAd(new NativeAppInstallAd("A", "b", "Get", none, null, 0.0), "u", null).getAdCoverImageDrawable());
        assertNull(new AdmobNativeAd(new NativeContentAd("C", "b", "Go", none, null), "u", null).getAdCoverImageDrawable());
    }

    @Test
    public void eachNetworkReportsItsImpressionOnceUntilReused() throws Exception {
        // One ad per network under unit "u". The loop runs until the manager has none left.
        inventory("{\"u\": [{\"network\":\"fb\",\"title\":\"F\"},{\"network\":\"ab\",\"title\":\"A\",\"body\":\"b\"},"
                + "{\"network\":\"cm\",\"title\":\"P\",\"pkg\":\"com.example.game\"}]}");
        NativeAdManager adManager = new NativeAdManager(context, "u");
        adManager.preloadAd();
        NativeAd ad;
        while ((ad = adManager.getAd()) != null) {
            // Clearing the log first means the counts below cover only this ad's reports.
            ShadowLog.clear();
            NativeAdWrapper wrapper = new NativeAdWrapper(ad);
            wrapper.registerInteraction(new View(context));
            wrapper.hideAd();
            wrapper.registerInteraction(new View(context));
            // Registering after hideAd adds no report, so one is logged across two registrations.
            assertEquals(ad.getAdTypeName(), 1, ShadowLog.getLogsForTag("ReportManager").size());
            ((com.cmcm.ads.api.INativeAd) ad).setReUseAd();
            wrapper.registerInteraction(new View(context));
            assertEquals(ad.getAdTypeName(), 2, ShadowLog.getLogsForTag("ReportManager").size());
        }
    }
}
