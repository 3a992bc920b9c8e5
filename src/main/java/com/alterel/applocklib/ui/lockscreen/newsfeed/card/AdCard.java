package com.alterel.applocklib.ui.lockscreen.newsfeed.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.applocklib.R;
import com.alterel.applocklib.interfaces.INativeAd;

/**
 * The card that shows one native ad on the lock screen or in the news feed.
 */
public class AdCard {
    private final View view;
    private INativeAd ad;

    public AdCard(View view) {
        this.view = view;
    }

    public INativeAd getAd() {
        return ad;
    }

    /** Shows the ad in this card and hands the card's view to the ad's network. */
    public void bind(INativeAd ad) {
        this.ad = ad;
        ((TextView) view.findViewById(R.id.applock_ad_title)).setText(ad.getTitle());
        ((TextView) view.findViewById(R.id.applock_ad_body)).setText(ad.getBody());
        ad.displayCoverImage((ImageView) view.findViewById(R.id.applock_ad_cover));
        view.setVisibility(View.VISIBLE);
        ad.registerInteraction(view, this);
    }

    public void unbind() {
        view.setVisibility(View.GONE);
        if (ad != null) {
            ad.hideAd();
            ad = null;
        }
    }
}
