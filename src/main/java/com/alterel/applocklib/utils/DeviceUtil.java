/*
 * Treats a device as low-end when the system flags it as low on RAM; false if ActivityManager is
 * unavailable.
 */
package com.alterel.applocklib.utils;

import android.app.ActivityManager;
import android.content.Context;

public class DeviceUtil {
    public static boolean isLowEnd(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
