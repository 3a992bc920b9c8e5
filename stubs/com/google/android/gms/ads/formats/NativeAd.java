// Stand-in for a loaded AdMob native ad (old formats API): the fields both kinds share.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class NativeAd {
    final CharSequence headline;
    final CharSequence body;
    final CharSequence callToAction;
    final List<Image> images;

    NativeAd(CharSequence headline, CharSequence body, CharSequence callToAction, List<Image> images) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.images = images;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public List<Image> getImages() {
        return images;
    }

    /** An image of the ad; its drawable is decoded from a local file path. */
    public static class Image {
        private final String path;

        public Image(String path) {
            this.path = path;
        }

        public Drawable getDrawable() {
            return Drawable.createFromPath(path);
        }
    }
}
