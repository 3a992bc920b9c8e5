package com.alterel.applocklib.interfaces;

/**
 * Hands the lock screen the ad to show, or null.
 */
public interface INativeAdProvider {
    INativeAd getAd();
}
