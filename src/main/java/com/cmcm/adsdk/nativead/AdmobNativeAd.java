/*
 * Adapts an AdMob native ad, in either its app-install or its content format, to the CMNativeAd
 * contract. Each getter checks the runtime format with instanceof and reads the matching headline,
 * body, image or call-to-action; any other object gives null or a default.
 * registerViewForInteraction notifies the impression listener, sends the once-per-ad show report,
 * then binds the ad to the SDK view only when the view class matches the ad's format. Expiry
 * compares the time since construction against a configured cache time, falling back to one hour
 * when that setting is 0.
 */
package com.cmcm.adsdk.nativead;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.adreport.ReportManager;
import com.cmcm.adsdk.CMAdManager;

public final class AdmobNativeAd extends CMNativeAd {

	/**
	 * Holds either an app-install or a content ad, and every getter branches on which one it is.
	 */
	private com.google.android.gms.ads.formats.NativeAd nativeAd;
	private String placementId;
	private View adView;
	/**
	 * Set once at construction; hasExpired measures the ad's age from this time.
	 */
	private long loadTime;
	private INativeReqeustCallBack requestCallback;

	public AdmobNativeAd(com.google.android.gms.ads.formats.NativeAd nativeAd,
			final String placementId, INativeReqeustCallBack callback) {
		super();
		this.nativeAd = nativeAd;
		this.placementId = placementId;
		loadTime = System.currentTimeMillis();
		requestCallback = callback;
	}

	@Override
	public String getAdTypeName() {
		return "ab";
	}

	@Override
	public String getAdTitle() {
		// Stays null when there is no ad or when it is neither of the two formats.
		String adTitle = null;
		if (nativeAd != null) {
			if (nativeAd instanceof com.google.android.gms.ads.formats.NativeAppInstallAd) {
				adTitle = ((com.google.android.gms.ads.formats.NativeAppInstallAd) nativeAd)
						.getHeadline().toString();
			} else if (nativeAd instanceof com.google.android.gms.ads.formats.NativeContentAd) {
				adTitle = ((com.google.android.gms.ads.formats.NativeContentAd) nativeAd)
						.getHeadline().toString();
			}
		}
		return adTitle;
	}

	/**
	 * AdMob images arrive as drawables, so no URL is returned and callers must use
	 * getAdCoverImageDrawable.
	 */
	@Override
	public String getAdCoverImageUrl() {
		return null;
	}

	public Drawable getAdCoverImageDrawable() {
		Drawable adCoverImageDrawable = null;
		if (nativeAd != null) {
			if (nativeAd instanceof com.google.android.gms.ads.formats.NativeAppInstallAd) {
				com.google.android.gms.ads.formats.NativeAppInstallAd installAd = (com.google.android.gms.ads.formats.NativeAppInstallAd) nativeAd;
				// The first entry of the image list is used as the cover; an empty list gives none.
				if (installAd != null && installAd.getImages() != null
						&& !installAd.getImages().isEmpty() && installAd.getImages().get(0) != null) {
					adCoverImageDrawable = installAd.getImages().get(0).getDrawable();
				}
			} else if (nativeAd instanceof com.google.android.gms.ads.formats.NativeContentAd) {
				// Content ads use the same rule as install ads: the first non-null image in the
				// list, otherwise null.
				com.google.android.gms.ads.formats.NativeContentAd contentAd = (com.google.android.gms.ads.formats.NativeContentAd) nativeAd;
				if (contentAd != null && contentAd.getImages() != null
						&& !contentAd.getImages().isEmpty() && contentAd.getImages().get(0) != null) {
					adCoverImageDrawable = contentAd.getImages().get(0).getDrawable();
				}

			}
		}
		return adCoverImageDrawable;
	}

	public String getAdIconUrl() {
		return null;
	}

	/**
	 * App-install ads supply an icon while content ads supply a logo, and either one serves as the
	 * icon here.
	 */
	public Drawable getAdIconDrawable() {
		Drawable adIconDrawable = null;
		if (nativeAd != null) {
			if (nativeAd instanceof com.google.android.gms.ads.formats.NativeAppInstallAd) {
				com.google.android.gms.ads.formats.NativeAppInstallAd installAd = (com.google.android.gms.ads.formats.NativeAppInstallAd) nativeAd;
				if (installAd != null && installAd.getIcon() != null) {
					adIconDrawable = installAd.getIcon().getDrawable();
				}
			} else if (nativeAd instanceof com.google.android.gms.ads.formats.NativeContentAd) {
				com.google.android.gms.ads.formats.NativeContentAd contentAd = (com.google.android.gms.ads.formats.NativeContentAd) nativeAd;
				if (contentAd != null && contentAd.getLogo() != null) {
					adIconDrawable = contentAd.getLogo().getDrawable();
				}

			}
		}
		return adIconDrawable;
	}

	public String getAdSocialContext() {
		return "";
	}

	public String getAdCallToAction() {
		String adCallToAction = null;
		if (nativeAd != null) {
			if (nativeAd instanceof com.google.android.gms.ads.formats.NativeAppInstallAd) {
				adCallToAction = ((com.google.android.gms.ads.formats.NativeAppInstallAd) nativeAd)
						.getCallToAction().toString();
			} else if (nativeAd instanceof com.google.android.gms.ads.formats.NativeContentAd) {
				adCallToAction = ((com.google.android.gms.ads.formats.NativeContentAd) nativeAd)
						.getCallToAction().toString();
			}
		}
		return adCallToAction;
	}

	@Override
	public String getAdBody() {
		// Starts as an empty string rather than null, unlike the title and call-to-action getters.
		String adBody = "";
		if (nativeAd != null) {
			if (nativeAd instanceof com.google.android.gms.ads.formats.NativeAppInstallAd) {
				adBody = ((com.google.android.gms.ads.formats.NativeAppInstallAd) nativeAd)
						.getBody().toString();
			} else if (nativeAd instanceof com.google.android.gms.ads.formats.NativeContentAd) {
				adBody = ((com.google.android.gms.ads.formats.NativeContentAd) nativeAd)
						.getBody().toString();
			}
		}
		return adBody;
	}

	/**
	 * Only app-install ads carry a rating, and any exception while reading it gives 0. Content ads
	 * always give 0.
	 */
	public double getAdStarRating() {
		double adStarRating = 0;
		if (nativeAd != null) {
			if (nativeAd instanceof com.google.android.gms.ads.formats.NativeAppInstallAd) {
				try {
					adStarRating = ((com.google.android.gms.ads.formats.NativeAppInstallAd) nativeAd)
							.getStarRating();
				} catch (Exception e) {
					adStarRating = 0;
				}
				
			} else if (nativeAd instanceof com.google.android.gms.ads.formats.NativeContentAd) {

			}

		}
		return adStarRating;
	}

	/**
	 * Three states: true for app-install, false for content, null when there is no ad or another
	 * type.
	 */
	public Boolean isDownLoadApp() {
		Boolean isDownLoadApp = null;
		if (nativeAd != null) {
			if (nativeAd instanceof com.google.android.gms.ads.formats.NativeAppInstallAd) {
				isDownLoadApp = true;
			} else if (nativeAd instanceof com.google.android.gms.ads.formats.NativeContentAd) {
				isDownLoadApp = false;
			}
		}
		return isDownLoadApp;
	}

	public boolean isNeedShowAdTag() {
		return false;
	}

	@Override
	public void recordClick() {

	}

	@Override
	public void handleImpression() {
		com.cmcm.adsdk.requestconfig.log.LogHelper.debug("AdmobNativeAd",
				"admob report impression");
		// The flag limits the show report to once per ad until setReUseAd clears it.
		if (!mHasReportShow) {
			ReportManager.getInstance()
					.reportShow("com.admob.native", placementId,
							3002);
			mHasReportShow = true;
		}
	}

	@Override
	public void registerViewForInteraction(View adView) {
		com.cmcm.adsdk.requestconfig.log.LogHelper.debug("AdmobNativeAd",
				"admob registerView");
		this.adView = adView;
		// The listener fires on every registration, before the once-only report, so registering
		// the same ad twice notifies it twice but reports once.
		if (mImpressionListener != null) {
			mImpressionListener.onImpression();
		}
		handleImpression();
		// The view must be the SDK view class for the ad's own format. A plain or mismatched view
		// is still stored but is never given the ad.
		if (this.adView instanceof com.google.android.gms.ads.formats.NativeContentAdView
				&& nativeAd instanceof com.google.android.gms.ads.formats.NativeContentAd) {// ContentAd
			com.cmcm.adsdk.requestconfig.log.LogHelper
					.debug("AdmobNativeAd",
							"registerViewForInteraction NativeContentAdView");
			((com.google.android.gms.ads.formats.NativeContentAdView) this.adView)
					.setNativeAd(nativeAd);
		} else if (this.adView instanceof com.google.android.gms.ads.formats.NativeAppInstallAdView
				&& nativeAd instanceof com.google.android.gms.ads.formats.NativeAppInstallAd) {// AppInstallAd
			com.cmcm.adsdk.requestconfig.log.LogHelper
					.debug("AdmobNativeAd",
							"registerViewForInteraction NativeAppInstallAdView");
			((com.google.android.gms.ads.formats.NativeAppInstallAdView) this.adView)
					.setNativeAd(nativeAd);
		}

	}

	@Override
	public void unregisterView() {
		// Only the stored reference is dropped; the ad set on the view through setNativeAd is left
		// in place.
		if (adView != null) {
			com.cmcm.adsdk.requestconfig.log.LogHelper.debug("AdmobNativeAd",
					"admob unregisterView");
			adView = null;
		}

	}

	/**
	 * 3,600,000 ms is 60 minutes, used only when the configured AdMob cache time is 0.
	 */
	private final long cacheDuration = 3600000;

	@Override
	public boolean hasExpired() {
		boolean hasExpired = false;
		final long admobCacheDuration = CMAdManager.getAdMobCacheTime();
		// Example: with the setting at 0 and the ad loaded 30 minutes ago, 1,800,000 < 3,600,000,
		// so it is not expired. With the setting at 600,000, the same ad is expired.
		if (admobCacheDuration == 0) {
			if (System.currentTimeMillis() - loadTime >= cacheDuration) {
				hasExpired = true;
			}
		} else {
			if ((System.currentTimeMillis() - loadTime) >= admobCacheDuration) {
				hasExpired = true;
			}
		}
		return hasExpired;
	}
}
