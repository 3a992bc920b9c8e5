package com.alterel.applocklib.ad;

import java.util.Comparator;

/**
 * Orders cached ads by show count; the raw compare casts, so non-CmNativeAd elements throw
 * ClassCastException.
 */
class AdCardComparator implements Comparator {
    final LockScreenAdManager manager;

    AdCardComparator(LockScreenAdManager manager) {
        this.manager = manager;
    }

    public int compare(NativeAdWrapper a, NativeAdWrapper b) {
        return a.compareShowCount(b);
    }

    @Override
    public int compare(Object object1, Object object2) {
        return this.compare((NativeAdWrapper) object1, (NativeAdWrapper) object2);
    }
}
