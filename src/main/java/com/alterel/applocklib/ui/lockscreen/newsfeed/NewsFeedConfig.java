package com.alterel.applocklib.ui.lockscreen.newsfeed;

import com.alterel.cloudconfig.CloudConfigReader;

/**
 * News-feed settings from the cloud config key "newsfeed".
 */
public class NewsFeedConfig {
    /** Whether the lock screen shows the news feed (on the primary network). */
    public static boolean isEnabled() {
        return CloudConfigReader.getBoolean("newsfeed", "newsfeed_switch", false);
    }

    /** Whether ads come from the primary network (the news-feed lock screen) rather than the secondary one. */
    public static boolean isPrimaryAdNetwork() {
        return CloudConfigReader.getBoolean("newsfeed", "newsfeed_primary_network", false);
    }
}
