// Stand-in for the ad SDK's load listener.
package com.cmcm.ads.core;

public interface NativeAdListener {
    void onAdFailed(int errorCode);

    void fillCache();

    void onAdDisplayed(NativeAd ad);
}
