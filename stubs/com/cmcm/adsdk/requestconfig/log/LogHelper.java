// Stand-in for the ad SDK's logger: writes to the Android log.
package com.cmcm.adsdk.requestconfig.log;

import android.util.Log;

public class LogHelper {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
