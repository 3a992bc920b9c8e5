// Stand-in for the ad SDK's API-side native ad; the same type as core.NativeAd plus reuse.
package com.cmcm.ads.api;

public interface INativeAd extends com.cmcm.ads.core.NativeAd {
    void setReUseAd();
}
