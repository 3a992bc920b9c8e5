package com.alterel.applocklib.ad;

import com.cmcm.ads.core.NativeAd;
import com.cmcm.ads.core.NativeAdListener;
import com.cmcm.adsdk.NativeAdManager;

/**
 * Listens on the secondary ad manager. fillCache wraps ready ads from it into the owner's
 * secondaryAds, up to 10. onAdDisplayed calls the owner's refresh listener, and failures are
 * ignored.
 */
class AdLoadListener implements NativeAdListener {
		
	final LockScreenAdManager manager;
	AdLoadListener(final LockScreenAdManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAdFailed(int errorCode) {
	}

	@Override
	public void fillCache() {
		// move loaded ads into the secondary cache, keeping at most 10
		NativeAdManager adManager = manager.secondaryAdManager;
		if (adManager != null) {
			NativeAd nativeAd = adManager.getAd();
			while (nativeAd != null) {
                if (manager.secondaryAds.size() >= 10) {
					break;
				}
				synchronized (manager.secondaryAds) {
					manager.secondaryAds.add(new NativeAdWrapper(nativeAd));
				}
				// Once the list holds 10, no further ad is pulled from the SDK, so none is taken
				// and then dropped.
				nativeAd = manager.secondaryAds.size() < 10 ? adManager.getAd() : null;
			}
		}
	}

	@Override
	public void onAdDisplayed(NativeAd nativeAd) {
		if (manager.adListener != null) {
			manager.adListener.refresh();
		}
	}

}
