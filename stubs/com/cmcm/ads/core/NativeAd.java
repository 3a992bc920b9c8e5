// Stand-in for the ad SDK's native ad type (the ads it hands out are the project's CMNativeAd subclasses).
package com.cmcm.ads.core;

import android.view.View;

public interface NativeAd {
    String getAdTypeName();

    String getAdTitle();

    String getAdBody();

    String getAdCoverImageUrl();

    void registerViewForInteraction(View view);

    void unregisterView();

    boolean hasExpired();
}
