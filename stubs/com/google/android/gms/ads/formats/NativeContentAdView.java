// Stand-in for AdMob's container view of a content ad (old formats API).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeContentAdView extends FrameLayout {
    private NativeAd nativeAd;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }
}
