/*
 * Sorts cached native ads by how often each has been shown, leaving the comparison itself to
 * NativeAdWrapper.compareShowCount.
 */
package com.alterel.applocklib.ad;

import java.util.Comparator;

/**
 * Orders cached ads by show count.
 */
class AdCardComparator implements Comparator<NativeAdWrapper> {
    final LockScreenAdManager manager;

    AdCardComparator(LockScreenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(NativeAdWrapper a, NativeAdWrapper b) {
        return a.compareShowCount(b);
    }
}
