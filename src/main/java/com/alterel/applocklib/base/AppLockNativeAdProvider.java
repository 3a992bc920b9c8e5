/*
 * Serves one lock-screen ad on request. Each call starts a background fetch and returns whatever
 * the ad manager already has cached, recording a request report when the device is offline or
 * nothing is cached.
 */
package com.alterel.applocklib.base;

import com.alterel.applocklib.ad.NativeAdWrapper;
import com.alterel.applocklib.ad.LockScreenAdManager;
import com.alterel.applocklib.bridge.AppLockLog;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.interfaces.INativeAd;
import com.alterel.applocklib.interfaces.INativeAdProvider;
import com.alterel.applocklib.report.AdRequestReport;
import com.alterel.applocklib.ui.lockscreen.logic.AdvertiseLogic;
import com.alterel.applocklib.utils.LogUtil;
import com.alterel.applocklib.utils.NetworkUtil;

class AppLockNativeAdProvider implements INativeAdProvider {
    final AppLockLib lib;

    AppLockNativeAdProvider(AppLockLib lib) {
        this.lib = lib;
    }

    @Override
    public INativeAd getAd() {
        NativeAdWrapper ad = null;
        // The first call ever stores the first-launch time; later calls leave it alone.
        if(AppLockPref.getIns().getFirstLaunchTime() == 0L) {
            AppLockPref.getIns().setFirstLaunchTime(System.currentTimeMillis());
        }

        if(AppLockLog.VERBOSE) {
            AppLockLog.debug("AppLockLib", "Fetch and get ad");
        }

        // Ads must be enabled. A restriction blocks them only while the primary network is in use.
        if(LockScreenAdManager.isAdEnabled() && (!AdvertiseLogic.isAdRestricted() || !LockScreenAdManager.isPrimaryNetwork())) {
            // Offline, no fetch is started, a failure report is sent and null is returned.
            if(!NetworkUtil.isAvailable(this.lib.getAppContext())) {
                (new AdRequestReport()).setScene((byte)2).setResult((byte)1).setSource((byte)0).setAction((byte)0).report();
            } else {
                (new Thread(new AdFetchRunnable(this))).start();
                // The fetch thread has only just started, so this returns an ad cached earlier, or
                // null.
                ad = LockScreenAdManager.getInstance().getAd();
                // An empty cache is reported only when logging is enabled.
                if(ad == null && LogUtil.isEnabled()) {
                    (new AdRequestReport()).setScene((byte)2).setResult((byte)4).setSource((byte)0).setAction((byte)0).report();
                }
            }
        }

        return ad;
    }
}
