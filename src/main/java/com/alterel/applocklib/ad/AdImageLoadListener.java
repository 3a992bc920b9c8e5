/*
 * Receives the completion callback for a cover image that AdFillListener preloads, and keeps a
 * reference to that fill listener.
 */
package com.alterel.applocklib.ad;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AdImageLoadListener extends SimpleImageLoadingListener {
    final AdFillListener fillListener;

    AdImageLoadListener(AdFillListener fillListener) {
        this.fillListener = fillListener;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }
}
