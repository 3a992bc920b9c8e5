// Stands in for the cloud config SDK's entry point; the configs come from ConfigRepository's local file.
package com.ijinshan.cloudconfig.core;

import android.content.Context;
import android.util.Log;

import com.ijinshan.cloudconfig.deepcloudconfig.ConfigRepository;

public class CloudConfig {
    public static void init(Context context) {
        // the local file needs no context
    }

    public static void registerPopConfig(String processType, String product, boolean debug, boolean autoRefresh) {
        Log.i("CloudConfig", "configs of " + product + " for process type " + processType);
    }

    public static void refresh() {
        ConfigRepository.getInstance().refresh();
    }
}
