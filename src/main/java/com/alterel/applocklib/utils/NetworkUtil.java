package com.alterel.applocklib.utils;

import android.content.Context;
import android.net.NetworkInfo;

/**
 * The state of the device's network, which the ads and the online password reset need.
 */
public class NetworkUtil {
    public static boolean isAvailable(Context context) {
        NetworkInfo info = AppLockUtils.getActiveNetwork(context);
        return info != null && info.isAvailable();
    }

    public static boolean isActive(Context context) {
        return AppLockUtils.isNetworkAvailable(context);
    }

    /** ConnectivityManager's type of the active network (1 is Wi-Fi), or -1 with none. */
    public static int getType(Context context) {
        NetworkInfo info = AppLockUtils.getActiveNetwork(context);
        return info == null ? -1 : info.getType();
    }
}
