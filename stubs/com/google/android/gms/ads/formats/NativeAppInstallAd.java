// Stand-in for an AdMob app-install native ad (old formats API).
package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * Concrete with a public constructor here, unlike AdMob's abstract class, which the SDK fills.
 */
public class NativeAppInstallAd extends NativeAd {
    private final Image icon;
    private final Double starRating;

    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction, List<Image> images, Image icon, Double starRating) {
        super(headline, body, callToAction, images);
        this.icon = icon;
        this.starRating = starRating;
    }

    public Image getIcon() {
        return icon;
    }

    public Double getStarRating() {
        return starRating;
    }
}
