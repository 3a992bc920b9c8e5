package com.alterel.applocklib.ad;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Callback for the cover image that NativeAdWrapper.displayCoverImage loads.
 */
class CoverImageLoadingListener extends SimpleImageLoadingListener {
    final NativeAdWrapper ad;

    CoverImageLoadingListener(NativeAdWrapper ad) {
        this.ad = ad;
    }
}
