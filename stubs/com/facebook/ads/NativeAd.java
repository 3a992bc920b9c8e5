// Stand-in for a loaded Facebook Audience Network native ad: holds its fields and logs an impression when a view is registered.
package com.facebook.ads;

import android.view.View;

public class NativeAd implements Ad {
    private final String title;
    private final String body;
    private final Image cover;
    private final Image icon;
    private final String socialContext;
    private final String callToAction;
    private final Rating rating;
    private ImpressionListener impressionListener;
    private View view;

    /**
     * Takes the fields directly, unlike Audience Network's NativeAd, which is built from a context
     * and placement ID and filled by loadAd.
     */
    public NativeAd(String title, String body, String coverUrl, String iconUrl, String socialContext, String callToAction, double rating) {
        this.title = title;
        this.body = body;
        this.cover = new Image(coverUrl);
        this.icon = new Image(iconUrl);
        this.socialContext = socialContext;
        this.callToAction = callToAction;
        this.rating = rating > 0 ? new Rating(rating) : null;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdBody() {
        return body;
    }

    public Image getAdCoverImage() {
        return cover;
    }

    public Image getAdIcon() {
        return icon;
    }

    public String getAdSocialContext() {
        return socialContext;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public Rating getAdStarRating() {
        return rating;
    }

    public void setImpressionListener(ImpressionListener listener) {
        impressionListener = listener;
    }

    /**
     * Reports the impression at once, unlike Audience Network, which waits until the view shows on
     * screen.
     */
    public void registerViewForInteraction(View view) {
        this.view = view;
        if (impressionListener != null) {
            impressionListener.onLoggingImpression(this);
        }
    }

    public void unregisterView() {
        view = null;
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Rating {
        private final double value;

        Rating(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }
}
