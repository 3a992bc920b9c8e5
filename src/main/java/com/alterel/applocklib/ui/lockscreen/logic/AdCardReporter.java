/*
 * Logs that an ad card was displayed, with the ad's name and title; a card with no ad bound logs
 * nothing.
 */
package com.alterel.applocklib.ui.lockscreen.logic;

import com.alterel.applocklib.bridge.AppLockLog;
import com.alterel.applocklib.ui.lockscreen.newsfeed.card.AdCard;

/**
 * Reports that an ad card was displayed.
 */
public class AdCardReporter {
    public static void report(AdCard card) {
        if (card.getAd() != null) {
            AppLockLog.log("AdCard", "displayed " + card.getAd().getAdName() + " ad: " + card.getAd().getTitle());
        }
    }
}
