package com.alterel.applocklib.ui.lockscreen.logic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alterel.applocklib.R;
import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.interfaces.INativeAd;
import com.alterel.applocklib.interfaces.INativeAdProvider;
import com.alterel.applocklib.ui.lockscreen.newsfeed.card.AdCard;
import com.alterel.applocklib.ui.lockscreen.ui.AppLockScreenView;
import com.alterel.cloudconfig.CloudConfigReader;

/**
 * Shows the ad card at the bottom of the lock screen (outside the news feed).
 */
public class AdvertiseLogic {
    private final AppLockScreenView screen;
    private View adView;
    private AdCard adCard;

    public AdvertiseLogic(AppLockScreenView screen) {
        this.screen = screen;
    }

    /**
     * New users get no primary-network ads for the hours that the cloud config
     * ad_display/ad_display_time_new_user gives (none by default) after the first launch.
     */
    public static boolean isAdRestricted() {
        long protectTime = 1000 * 3600L * CloudConfigReader.getInt("ad_display", "ad_display_time_new_user", 0);
        return System.currentTimeMillis() < AppLockPref.getIns().getFirstLaunchTime() + protectTime;
    }

    /** The ad of the provider plugged into the library, or null. */
    static INativeAd fetchAd() {
        INativeAdProvider provider = AppLockLib.getIns().getNativeAdProvider();
        return provider == null ? null : provider.getAd();
    }

    public void onFinishInflate() {
        adView = LayoutInflater.from(screen.getContext()).inflate(R.layout.applock_ad_card, screen, false);
        adView.setVisibility(View.GONE);
        screen.addView(adView);
        adCard = new AdCard(adView);
    }

    public void onLayout() {
    }

    public void loadAd(Context context, String packageName) {
        hideAd();
        INativeAd ad = fetchAd();
        if (ad != null && adCard != null) {
            adCard.bind(ad);
        }
    }

    public void hideAd() {
        if (adCard != null) {
            adCard.unbind();
        }
    }

    /** Called from the icon fetch thread, so the icon is set on the view's thread. */
    public void setAppIcon(String packageName, final Drawable icon) {
        if (adView != null) {
            adView.post(new Runnable() {
                @Override
                public void run() {
                    ((ImageView) adView.findViewById(R.id.applock_ad_app_icon)).setImageDrawable(icon);
                }
            });
        }
    }
}
