// Stand-in for the ad SDK's settings: cache times in ms from the system properties cmads.fb_cache_ms / cmads.admob_cache_ms (0 = SDK default).
package com.cmcm.adsdk;

public class CMAdManager {
    public static long getFBCacheTime() {
        return Long.getLong("cmads.fb_cache_ms", 0L);
    }

    public static long getAdMobCacheTime() {
        return Long.getLong("cmads.admob_cache_ms", 0L);
    }
}
