/*
 * Wraps a FlurryAdNative and reads each field from a named asset, returning null or a default when
 * the asset is absent. Registration calls the SDK's a(true) and c(), then attaches this object as
 * click and touch listener to the view and its direct children; each click forwards to d().
 * unregisterView calls a(false) and removes those listeners. handleImpression does nothing, and
 * expiry uses a fixed 75 minutes with no configured override.
 */
package com.cmcm.adsdk.nativead;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Implements both listeners itself, so one instance handles clicks and touches for every view it
 * registers.
 */
public final class FlurryNativeAd extends CMNativeAd implements
		View.OnClickListener, View.OnTouchListener {

	private com.flurry.android.ads.FlurryAdNative flurryAd;
	private long loadTime;
	private View adView;

	public FlurryNativeAd(com.flurry.android.ads.FlurryAdNative flurryAd) {
		super();
		this.flurryAd = flurryAd;
		this.loadTime = System.currentTimeMillis();
	}

	@Override
	public String getAdTypeName() {
		return "yh";
	}

	@Override
	public String getAdTitle() {
		String adTitle = null;
		if (flurryAd != null) {
			// Each field comes from an asset key; a missing asset leaves the result null.
			com.flurry.android.ads.FlurryAdNativeAsset adAsset = flurryAd.getAsset("headline");
			if (adAsset != null) {
				adTitle = adAsset.getValue();
				com.cmcm.adsdk.requestconfig.log.LogHelper.debug("CMFlurryNativeAd",
						"getAdTitle(),adTitle = " + adTitle);
			}
		}
		return adTitle;
	}

	@Override
	public String getAdCoverImageUrl() {
		String adCoverImageUrl = null;
		if (flurryAd != null) {
			// Both the cover ("secHqImage") and the icon ("secImage") are returned as URL strings,
			// so the drawable getters return null.
			com.flurry.android.ads.FlurryAdNativeAsset adAsset = flurryAd.getAsset("secHqImage");
			if (adAsset != null) {
				adCoverImageUrl = adAsset.getValue();
				com.cmcm.adsdk.requestconfig.log.LogHelper.debug("CMFlurryNativeAd",
						"getAdCoverImageUrl(),adCoverImageUrl = "
								+ adCoverImageUrl);
			}
		}
		return adCoverImageUrl;
	}

	public Drawable getAdCoverImageDrawable() {
		return null;
	}

	public String getAdIconUrl() {
		String adIconUrl = null;
		if (flurryAd != null) {
			com.flurry.android.ads.FlurryAdNativeAsset adAsset = flurryAd.getAsset("secImage");
			if (adAsset != null) {
				adIconUrl = adAsset.getValue();
				com.cmcm.adsdk.requestconfig.log.LogHelper.debug("CMFlurryNativeAd",
						"getAdIconUrl(),adIconUrl = " + adIconUrl);
			}
		}
		return adIconUrl;
	}

	public Drawable getAdIconDrawable() {
		return null;
	}

	public String getAdSocialContext() {
		return "";
	}

	public String getAdCallToAction() {
		String adCallToAction = null;
		if (flurryAd != null) {
			com.flurry.android.ads.FlurryAdNativeAsset adAsset = flurryAd.getAsset("callToAction");
			if (adAsset != null) {
				adCallToAction = adAsset.getValue();
				com.cmcm.adsdk.requestconfig.log.LogHelper.debug("CMFlurryNativeAd",
						"getAdCallToAction(),adCallToAction = "
								+ adCallToAction);
			}
		}
		return adCallToAction;
	}

	@Override
	public String getAdBody() {
		String adBody = "";
		if (flurryAd != null) {
			com.flurry.android.ads.FlurryAdNativeAsset adAsset = flurryAd.getAsset("summary");
			if (adAsset != null) {
				adBody = adAsset.getValue();
				com.cmcm.adsdk.requestconfig.log.LogHelper.debug("CMFlurryNativeAd",
						"getAdBody(),getAdBody = " + adBody);
			}
		}
		return adBody;
	}

	public double getAdStarRating() {
		double adStarRating = 0;
		if (flurryAd != null) {
			try {
				com.flurry.android.ads.FlurryAdNativeAsset adAsset = flurryAd.getAsset("appRating");
				// A missing or empty asset gives 0, and non-numeric text makes parseDouble throw,
				// which is swallowed. Example: "4.5" gives 4.5, while "n/a" gives 0.
				if (adAsset != null && !TextUtils.isEmpty(adAsset.getValue())) {
					adStarRating = Double.parseDouble(adAsset.getValue());
				}
			} catch (Exception e) {

			}
		}
		return adStarRating;
	}

	public Boolean isDownLoadApp() {
		// Starts as false rather than null, and becomes true only when the appCategory asset has a
		// non-empty value.
		Boolean isDownLoadApp = false;
		if (flurryAd != null) {
			com.flurry.android.ads.FlurryAdNativeAsset adAsset = flurryAd.getAsset("appCategory");
			if (adAsset != null && !TextUtils.isEmpty(adAsset.getValue())) {
				isDownLoadApp = true;
			}
		}
		return isDownLoadApp;
	}

	public boolean isNeedShowAdTag() {
		return true;
	}

	@Override
	public void recordClick() {

	}

	/**
	 * Intentionally empty; no code path in this adapter sends a show report.
	 */
	@Override
	public void handleImpression() {

	}

	@Override
	public void registerViewForInteraction(View adView) {
		// Both the view and the ad must be non-null, otherwise nothing changes and adView keeps
		// its old value.
		if (adView != null && flurryAd != null) {
			flurryAd.a(true);
			flurryAd.c();
			this.adView = adView;
			if (adView != null) {
				adView.setOnClickListener(this);
				adView.setOnTouchListener(this);
				if (adView instanceof ViewGroup) {
					ViewGroup viewGroup = (ViewGroup) adView;
					// Only direct children get the listeners; deeper descendants are not wired.
					for (int i = 0; i < viewGroup.getChildCount(); i++) {
						View child = viewGroup.getChildAt(i);
						child.setOnClickListener(this);
						child.setOnTouchListener(this);
					}
				}
			}
		}

	}

	@Override
	public void unregisterView() {
		if (flurryAd != null) {
			// Runs even when no view was registered.
			flurryAd.a(false);
		}
		if (adView != null) {
			View nativeAdView = adView;
			if (nativeAdView != null) {
				nativeAdView.setOnClickListener(null);
				nativeAdView.setOnTouchListener(null);
				if (nativeAdView instanceof ViewGroup) {
					ViewGroup viewGroup = (ViewGroup) nativeAdView;
					for (int i = 0; i < viewGroup.getChildCount(); i++) {
						View child = viewGroup.getChildAt(i);
						child.setOnClickListener(null);
						child.setOnTouchListener(null);
					}
				}

			}
			adView = null;
		}
	}

	/**
	 * 1000 * 60 * 75 = 4,500,000 ms, 75 minutes. Unlike the other adapters, no configured value is
	 * consulted.
	 */
	private final long cacheDuration = 1000L * 60L * 75L;

	@Override
	public boolean hasExpired() {
		boolean hasExpired = false;
		if (System.currentTimeMillis() - loadTime >= cacheDuration) {
			hasExpired = true;
		}
		return hasExpired;
	}

	@Override
	public void onClick(View v) {
		if (flurryAd != null) {
			flurryAd.d();

		}
	}

	/**
	 * Returning false leaves the touch unconsumed, so the view's normal handling, including
	 * delivery to onClick, continues.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return false;
	}
}
