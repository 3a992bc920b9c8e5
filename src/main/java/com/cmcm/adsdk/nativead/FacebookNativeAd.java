/*
 * Adapts a Facebook NativeAd to CMNativeAd: text getters forward to the wrapped ad, and images are
 * exposed as URLs only. registerViewForInteraction installs an SDK impression listener that calls
 * handleImpression when the SDK logs an impression, then hands the view to the SDK.
 * handleImpression sends the raw show report once per ad and notifies the impression listener on
 * every call. Expiry uses the configured Facebook cache time, or one hour when that is 0.
 */
package com.cmcm.adsdk.nativead;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.adreport.ReportManager;
import com.cmcm.adsdk.CMAdManager;
import com.cmcm.adsdk.utils.FaceBookInfomation;
import com.facebook.ads.Ad;
import com.facebook.ads.ImpressionListener;
import com.facebook.ads.NativeAd;

public final class FacebookNativeAd extends CMNativeAd {

	private NativeAd facebookAd;
	private String unitId;
	private String placementKey;
	private String requestId;
	private long loadTime;
	/**
	 * Fixed code sent with every raw show report from this adapter.
	 */
	private final int reportCode = 3000;

	/**
	 * The placementId argument is stored as unitId and later sent with the report.
	 */
	public FacebookNativeAd(String placementId, String requestId,
			String placementKey, NativeAd facebookAd) {
		super();
		this.facebookAd = facebookAd;
		this.unitId = placementId;
		this.requestId = requestId;
		this.placementKey = placementKey;
		this.loadTime = System.currentTimeMillis();
	}

	@Override
	public String getAdTypeName() {
		return "fb";
	}

	@Override
	public String getAdTitle() {
		String adTitle = null;
		if (facebookAd != null) {
			adTitle = facebookAd.getAdTitle();
		}
		return adTitle;
	}

	@Override
	public String getAdCoverImageUrl() {
		String adCoverImageUrl = null;
		if (facebookAd != null) {
			adCoverImageUrl = facebookAd.getAdCoverImage().getUrl();
		}
		return adCoverImageUrl;
	}

	/**
	 * Facebook images are exposed only as URLs, so the drawable getters return null.
	 */
	public Drawable getAdCoverImageDrawable() {
		return null;
	}

	public String getAdIconUrl() {
		String adIconUrl = null;
		if (facebookAd != null) {
			adIconUrl = facebookAd.getAdIcon().getUrl();
		}
		return adIconUrl;
	}

	public Drawable getAdIconDrawable() {
		return null;
	}

	public String getAdSocialContext() {
		String adSocialContext = null;
		if (facebookAd != null) {
			adSocialContext = facebookAd.getAdSocialContext();
		}
		return adSocialContext;
	}

	public String getAdCallToAction() {
		String adCallToAction = null;
		if (facebookAd != null) {
			adCallToAction = facebookAd.getAdCallToAction();
		}
		return adCallToAction;
	}

	@Override
	public String getAdBody() {
		String adBody = null;
		if (facebookAd != null) {
			adBody = facebookAd.getAdBody();
		}
		return adBody;
	}

	public double getAdStarRating() {
		double adStarRating = 0;
		if (facebookAd != null) {
			// A null rating leaves the result at 0.
			NativeAd.Rating rating = facebookAd.getAdStarRating();
			if (rating != null) {
				adStarRating = rating.getValue();
			}
		}
		return adStarRating;
	}

	/**
	 * This adapter does not distinguish install ads, so it always returns null.
	 */
	public Boolean isDownLoadApp() {
		return null;
	}

	public boolean isNeedShowAdTag() {
		return true;
	}

	@Override
	public void recordClick() {

	}

	@Override
	public void registerViewForInteraction(View adView) {
		// With a null view, nothing is registered and no impression callback is installed.
		if (adView != null) {
			// Impressions are reported when the SDK logs one, not at registration as the AdMob
			// adapter does.
			facebookAd.setImpressionListener(new ImpressionListener() {
				@Override
				public void onLoggingImpression(Ad ad) {
					if (ad != null) {

						com.cmcm.adsdk.requestconfig.log.LogHelper
								.debug("CMFBNativeAd",
										"Facebook onLoggingImpression! ");
						handleImpression();

					}
				}
			});
			facebookAd.registerViewForInteraction(adView);
		}
	}

	@Override
	public void handleImpression() {
		com.cmcm.adsdk.requestconfig.log.LogHelper.debug("CMFBNativeAd",
				"FaceBook handleImpressionAdtitle:" + getAdTitle());
		// The raw info is built on every call, even when the report has already gone out, because
		// the debug log uses it.
		String rawinfo = FaceBookInfomation.getRawJson(1, facebookAd);
		com.cmcm.adsdk.requestconfig.log.LogHelper.debug("CMFBNativeAd", "raw :" + rawinfo);
		if (!mHasReportShow) {
			ReportManager.getInstance().reportRawShow(requestId, rawinfo,
					FaceBookInfomation.getFBReportPkg(placementKey), unitId,
					reportCode);
			mHasReportShow = true;
		}

		// The listener is notified on every call, even when the report itself is skipped.
		if (mImpressionListener != null) {
			mImpressionListener.onImpression();
		}

	}

	@Override
	public void unregisterView() {
		facebookAd.unregisterView();
	}

	@Override
	public boolean hasExpired() {
		boolean hasExpired = false;
		final long facebookCacheDuration = CMAdManager.getFBCacheTime();
		if (facebookCacheDuration == 0) {
			// 1000 * 60 * 60 = 3,600,000 ms, one hour, used when the configured time is 0.
			if (System.currentTimeMillis() - loadTime >= 1000 * 60 * 60) {
				hasExpired = true;
			}
		} else {
			if ((System.currentTimeMillis() - loadTime) >= facebookCacheDuration) {
				hasExpired = true;
			}

		}
		return hasExpired;
	}
}
