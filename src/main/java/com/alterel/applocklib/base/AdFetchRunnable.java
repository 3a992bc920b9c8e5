/*
 * Runnable whose run asks the shared LockScreenAdManager instance to fetch ads, on whatever thread
 * runs it.
 */
package com.alterel.applocklib.base;

import com.alterel.applocklib.ad.LockScreenAdManager;

/**
 * Fetches ads in the background for AppLockNativeAdProvider.
 */
class AdFetchRunnable implements Runnable {
    final AppLockNativeAdProvider provider;

    AdFetchRunnable(AppLockNativeAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        LockScreenAdManager.getInstance().fetchAds();
    }
}
