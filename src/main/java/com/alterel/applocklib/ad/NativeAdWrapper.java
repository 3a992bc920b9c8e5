package com.alterel.applocklib.ad;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alterel.applocklib.interfaces.IMoPubBannerLoader;
import com.alterel.applocklib.interfaces.INativeAd;
import com.alterel.applocklib.ui.lockscreen.newsfeed.card.AdCard;
import com.cmcm.ads.core.NativeAd;

import java.io.File;
import java.util.List;

/**
 * Native Ad Wrapper.<br/>
 * Acts as an Adapter of a native ad to our ad module.
 * @see INativeAd
 * @see NativeAd
 *
 */
public class NativeAdWrapper implements INativeAd {

	private AdCard adCard = null;
	private NativeAd nativeAd;
	private int showCount = 0;

	public NativeAdWrapper(NativeAd nativeAd) {
		this.nativeAd = nativeAd;
	}

	public int getShowCount() {
		return showCount;
	}
	
	public void incrementShowCount() {
		++showCount;
	}

	@Override
	public void registerInteraction(View view) {
		if (nativeAd != null) {
			nativeAd.registerViewForInteraction(view);
		}
	}

	@Override
	public void registerInteraction(View view , AdCard adCard) {
		if (nativeAd != null) {
			this.adCard = adCard;
			nativeAd.registerViewForInteraction(view);
		}
	}

	@Override
	public String getTitle() {
		if (nativeAd != null)
			return nativeAd.getAdTitle();
		return null;
	}

	@Override
	public AdCard getAdCard() {
		return adCard;
	}

	@Override
	public String getBody() {
		if (nativeAd != null)
			return nativeAd.getAdBody();
		return null;
	}

	@Override
	public void displayIconImage(ImageView imageView) {
	}

	@Override
	public String getAdName() {
		if (nativeAd != null)
			return nativeAd.getAdTypeName();
		return null;
	}

	/**
	 *
	 * @return true if the native ad cover image is ready.
	 * You can use isCoverReady to decide when to call displayCoverImage.
	 */
	@Override
	public boolean isCoverReady() {
		File f = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().get(getIconUrl());
		boolean ret = (null != f) && f.exists();
		return ret;
	}

	/**
	 * You can use isCoverReady to decide when to call displayCoverImage.

	 * @param imageView
	 */
	@Override
	public void displayCoverImage(ImageView imageView) {
		imageView.setImageDrawable(null);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(getIconUrl(), imageView, LockScreenAdManager.nativeAllocImageOptions, new CoverImageLoadingListener(this));
	}
	@Override
	public void displayBannerImage(ImageView imageView) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(getBannerUrl(), imageView);
	}

	@Override
	public String getIconUrl() {
		if (nativeAd != null)
			return nativeAd.getAdCoverImageUrl();
		return null;
	}

	@Override
	public boolean isClicked() {
		return true;
	}

	@Override
	public boolean isMarketAppAd() {
		return false;
	}

	@Override
	public void showAd(View containerView, List views, Runnable topDisplay) {
	}

	@Override
	public Bitmap getIcon() {
		return null;
	}

	@Override
	public String getBannerUrl() {
		return null;
	}

	@Override
	public int getDisplayCount() {
		return 0;
	}

	@Override
	public void hideAd() {
		if (nativeAd != null) {
			nativeAd.unregisterView();
		}
	}

	@Override
	public int getAdType() {
		if (nativeAd != null) {
			if ("fb".equals(nativeAd.getAdTypeName())) {
				return 1;
			}
			else if ("mp".equals(nativeAd.getAdTypeName())) {
				return 3;
			}
			else if ("cm".equals(nativeAd.getAdTypeName())) {
				return 2;
			}
		}
		return 0;
	}

	@Override
	public void onAdClicked() {
	}

	@Override
	public IMoPubBannerLoader getMoPubLoader() {
		return new DefaultMoPubBannerLoader();
	}

	/**
	 * 
	 * @return true for valid, false for expired.
	 */
	public boolean isValid() {
		return (nativeAd != null) && (!nativeAd.hasExpired());
	}

	/**
	 * A compare function base on show count and ad's valibility.
	 * @param anotherAd
	 *            Compare target.
	 * @return 1 if this ad is not valid; -1 if target ad is null or it's not
	 *         valid; otherwise if both ads are valid, this function will
	 *         compare their show count and return the compare result.
	 */
	public int compareShowCount(NativeAdWrapper anotherAd) {
		if (anotherAd != null) {
			if (!isValid()) {
				return 1;
			}
			if (!anotherAd.isValid()) {
				return -1;
			}
			return getShowCount() - anotherAd.getShowCount();
		}
		return -1;
	}
}
