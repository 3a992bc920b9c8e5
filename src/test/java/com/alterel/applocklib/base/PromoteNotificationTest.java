/*
 * Checks the promotion notification posted when an app comes to the front. It appears only for a
 * privacy-risk app that is not yet locked, and only after enough days since the last one, a gap
 * that depends on how many were already shown. postAfter seeds the count and timestamp in
 * AppLockPref, posts an app-state event on the bus and returns how many notifications then exist.
 * It cancels them afterwards so that each call starts from zero.
 */
package com.alterel.applocklib.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.eventbus.AppStateEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromoteNotificationTest {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000.
     */
    private static final long DAY = 86400000L;

    private int postAfter(long daysAgo, int count, String pkg) {
        AppLockPref.getIns().setPromoteNotificationCount(count);
        // The last promotion is placed daysAgo days before now.
        AppLockPref.getIns().setPromoteNotificationTimestamp(System.currentTimeMillis() - daysAgo * DAY);
        AppStateEventBus.getDefault().post(new AppStateEventBus.AppStateMessageEvent(pkg, 0));
        NotificationManager manager = (NotificationManager) AppLockLib.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        int shown = shadowOf(manager).size();
        manager.cancelAll();
        return shown;
    }

    @Test
    public void promotesARiskyAppWithinTheRateLimits() {
        Context context = TestLib.start();
        for(String pkg : new String[]{"com.whatsapp", "com.example.calculator"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            // Both packages are installed on the shadow package manager before any event names
            // them.
            shadowOf(context.getPackageManager()).installPackage(info);
        }

        // With count 0, one day is too soon and three days is enough, and showing one raises the
        // count to 1. With count 6, three days is too soon but eight is enough, so the required
        // gap grows with the count.
        assertEquals(0, postAfter(1, 0, "com.whatsapp"));
        assertEquals(1, postAfter(3, 0, "com.whatsapp"));
        assertEquals(1, AppLockPref.getIns().getPromoteNotificationCount());
        assertEquals(0, postAfter(3, 6, "com.whatsapp"));
        assertEquals(1, postAfter(8, 6, "com.whatsapp"));
        // not a privacy-risk app, or already locked
        assertEquals(0, postAfter(8, 0, "com.example.calculator"));
        AppLockPref.getIns().setApplockPackageList("com.whatsapp");
        // Once com.whatsapp is locked it is not promoted, even after eight days at count 0.
        assertEquals(0, postAfter(8, 0, "com.whatsapp"));
    }
}
