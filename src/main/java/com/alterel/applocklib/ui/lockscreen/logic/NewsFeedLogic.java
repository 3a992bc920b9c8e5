/*
 * Manages a news-feed page laid over the lock screen view. attach inflates it hidden and builds
 * its ad card, setup shows or hides it for each lock and binds a freshly fetched ad, and onClose
 * releases the ad. Two flags separate whether the feed was set up to show from whether it is still
 * open, and onResume reopens it only when it was shown. attach must run before setup or
 * setAppInfo, which use the inflated view and card.
 */
package com.alterel.applocklib.ui.lockscreen.logic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.applocklib.R;
import com.alterel.applocklib.bridge.AppLockLog;
import com.alterel.applocklib.interfaces.INativeAd;
import com.alterel.applocklib.ui.lockscreen.newsfeed.card.AdCard;
import com.alterel.applocklib.ui.lockscreen.ui.AppLockScreenView;

/**
 * The news feed of the primary-network lock screen: a header with the locked app and the ad's card.
 */
public class NewsFeedLogic {
    private final Context context;
    private View.OnTouchListener touchListener;
    private View feedView;
    private AdCard adCard;
    private boolean showing = false;
    private boolean active = false;

    public NewsFeedLogic(Context context) {
        this.context = context;
    }

    public void setTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    public void attach(AppLockScreenView screen) {
        // Inflated with the screen as parent for its layout params but not attached, then added
        // last so it sits above the screen's earlier children.
        feedView = LayoutInflater.from(context).inflate(R.layout.applock_news_feed, screen, false);
        feedView.setVisibility(View.GONE);
        feedView.setOnTouchListener(touchListener);
        adCard = new AdCard(feedView.findViewById(R.id.applock_feed_ad_card));
        screen.addView(feedView);
    }

    public void setup(boolean useNewsFeed, String packageName, AppLockScreenView screen) {
        // Hides the card and releases the previous lock's ad first, so no ad carries over; when no
        // ad can be fetched the card stays hidden.
        adCard.unbind();
        showing = useNewsFeed;
        active = useNewsFeed;
        feedView.setVisibility(useNewsFeed ? View.VISIBLE : View.GONE);
        if (useNewsFeed) {
            INativeAd ad = AdvertiseLogic.fetchAd();
            if (ad != null) {
                adCard.bind(ad);
            }
        }
    }

    public void setAppInfo(String packageName, String label, Drawable icon) {
        ((ImageView) feedView.findViewById(R.id.applock_feed_app_icon)).setImageDrawable(icon);
        ((TextView) feedView.findViewById(R.id.applock_feed_app_label)).setText(label);
    }

    public boolean isShowing() {
        return showing;
    }

    /** Showing and not closed since. */
    public boolean isActive() {
        return active;
    }

    public void onResume() {
        active = showing;
    }

    public void onLayout() {
    }

    public void onMenuButtonClick() {
    }

    /**
     * adCard is null only before attach, so closing then does nothing beyond clearing active.
     */
    public void onClose() {
        active = false;
        if (adCard != null) {
            adCard.unbind();
        }
    }

    /** Reports the news-feed page's show, leave and close to the log. */
    public static class PageStatUtil {
        public enum LeaveReason {
            UNLOCK, BACK
        }

        public static void reportShow() {
            AppLockLog.log("NewsFeed", "page show");
        }

        public static void reportLeave(LeaveReason reason) {
            AppLockLog.log("NewsFeed", "page leave: " + reason);
        }

        public static void reportClose() {
            AppLockLog.log("NewsFeed", "page close");
        }
    }
}
