/*
 * Abstract base shared by the network adapters, holding the once-per-ad show-report flag and the
 * listener slots that callers fill and subclasses read. Subclasses set mHasReportShow after their
 * first show report, and setReUseAd clears it so that a reused ad object reports again.
 */
package com.cmcm.adsdk.nativead;

public abstract class CMNativeAd implements com.cmcm.ads.api.INativeAd {
	public abstract void recordClick();

	public abstract void handleImpression();

	@Override
	public abstract boolean hasExpired();

	/**
	 * Subclasses set this to true after sending a show report and check it so the report goes out
	 * only once.
	 */
	protected boolean mHasReportShow = false;
	protected com.cmcm.ads.api.InnerClickListener mInnerClickListener;
	protected com.cmcm.ads.api.ImpressionListener mImpressionListener;
	protected com.cmcm.ads.api.IClickPreHandlerListener mIClickPreHanlerListener;

	/**
	 * Clearing the flag lets handleImpression send the show report again when the same object is
	 * displayed anew.
	 */
	@Override
	public void setReUseAd() {
		mHasReportShow = false;
	}

	/**
	 * set inner click listener
	 */
	public void setInnerClickListener(com.cmcm.ads.api.InnerClickListener mInnerClickListener) {
		this.mInnerClickListener = mInnerClickListener;
	}

	/**
	 * get the inner click listener
	 */
	public com.cmcm.ads.api.InnerClickListener getInnerClickListener() {
		return mInnerClickListener;
	}

	public void setImpressionListener(
			com.cmcm.ads.api.ImpressionListener mImpressionListener) {
		this.mImpressionListener = mImpressionListener;
	}

	public void setClickPreHanlerListener(
			com.cmcm.ads.api.IClickPreHandlerListener mIClickPreHanlerListener) {
		this.mIClickPreHanlerListener = mIClickPreHanlerListener;
	}

	/**
	 * Public field, also set through setOnClickToLBListener. Its single callback receives an ad
	 * URL string.
	 */
	public OpenDegBrowserListener openDegBrowserListener;

	public void setOnClickToLBListener(
			OpenDegBrowserListener openDegBrowserListener) {
		this.openDegBrowserListener = openDegBrowserListener;
	}

	public interface OpenDegBrowserListener {

		public void toGetADUrl(String adUrl);
	}
}
