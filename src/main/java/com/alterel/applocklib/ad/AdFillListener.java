/*
 * Fills the lock-screen manager's primary ad cache from the primary ad source and reports an
 * impression when an ad is displayed. fillCache pulls ads from primaryAdManager until the source
 * runs dry or the shared primaryAds list holds 10 wrapped ads. On Wi-Fi it also starts loading
 * each ad's cover image. Adding to primaryAds is synchronized on the list itself, so other code
 * that reads the cache should lock the same object.
 */
package com.alterel.applocklib.ad;

import android.net.ConnectivityManager;

import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.ui.lockscreen.logic.AdCardReporter;
import com.alterel.applocklib.utils.NetworkUtil;
import com.cmcm.ads.core.NativeAd;
import com.cmcm.ads.core.NativeAdListener;
import com.nostra13.universalimageloader.core.ImageLoader;

class AdFillListener implements NativeAdListener {
    final LockScreenAdManager manager;

    AdFillListener(LockScreenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailed(int errorCode) {
    }

    @Override
    public void fillCache() {
        // With no primary ad source nothing is cached.
        if (this.manager.primaryAdManager != null) {
            NativeAd ad = this.manager.primaryAdManager.getAd();

            // keeps at most 10 ads in the cache
            while(ad != null && this.manager.primaryAds.size() < 10) {
                // Cover images are preloaded only on Wi-Fi; the ad is cached either way.
                if (NetworkUtil.getType(AppLockLib.getContext()) == ConnectivityManager.TYPE_WIFI) {
                    ImageLoader.getInstance().loadImage(ad.getAdCoverImageUrl(), LockScreenAdManager.defaultImageOptions, new AdImageLoadListener(this));
                }

                // The list is the lock shared with other users of primaryAds, so each add is
                // guarded.
                synchronized(this.manager.primaryAds) {
                    this.manager.primaryAds.add(new NativeAdWrapper(ad));
                }

                // The size is checked again before the next pull, so no ad is taken from the
                // source once the cache is full: with 9 cached, one more ad is added and the loop
                // ends without another getAd call.
                ad = this.manager.primaryAds.size() < 10 ? this.manager.primaryAdManager.getAd() : null;
            }

        }
    }

    @Override
    public void onAdDisplayed(NativeAd ad) {
        // Reports the card of the manager's current ad, not the ad passed in, and does so only
        // when a current ad with a card exists.
        if (this.manager.currentAd != null && this.manager.currentAd.getAdCard() != null) {
            AdCardReporter.report(this.manager.currentAd.getAdCard());
        }

    }
}
