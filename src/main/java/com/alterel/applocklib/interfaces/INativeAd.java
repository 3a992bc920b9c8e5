/*
 * Contract for a native ad as the lock screen uses it. It offers text, URL and bitmap getters, and
 * calls that draw the icon, cover or banner into a given ImageView. It also registers clicks on a
 * view, optionally with its AdCard, shows and hides the ad, and reports click, display-count and
 * type state. Instances reach the lock screen through INativeAdProvider.getAd.
 */
package com.alterel.applocklib.interfaces;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alterel.applocklib.ui.lockscreen.newsfeed.card.AdCard;

import java.util.List;

/**
 * A native ad as the lock screen shows it.
 */
public interface INativeAd {
    void registerInteraction(View view);

    void registerInteraction(View view, AdCard adCard);

    String getTitle();

    AdCard getAdCard();

    String getBody();

    void displayIconImage(ImageView imageView);

    String getAdName();

    boolean isCoverReady();

    void displayCoverImage(ImageView imageView);

    void displayBannerImage(ImageView imageView);

    String getIconUrl();

    boolean isClicked();

    boolean isMarketAppAd();

    void showAd(View containerView, List views, Runnable topDisplay);

    Bitmap getIcon();

    String getBannerUrl();

    int getDisplayCount();

    void hideAd();

    int getAdType();

    void onAdClicked();

    IMoPubBannerLoader getMoPubLoader();
}
