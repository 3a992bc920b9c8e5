package com.alterel.applocklib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

/**
 * Facts about the host app and the device that the lock screen and its dialogs read.
 */
public class AppLockUtils {
    /** Meta-data of the host's application element that names its distribution channel. */
    public static final String CHANNEL_META_DATA = "applock_channel";
    /** The vendor encrypt manager; its presence turns on the encrypted pattern store. */
    public static final String ENCRYPT_SERVICE_PACKAGE = "com.bellefen.encryptmanager";
    private static String sChannel;

    public static String getChannel(Context context) {
        if(sChannel == null && context != null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                Object channel = metaData == null ? null : metaData.get(CHANNEL_META_DATA);
                sChannel = channel == null ? "" : String.valueOf(channel);
            } catch (PackageManager.NameNotFoundException e) {
                sChannel = "";
            }
        }

        return sChannel;
    }

    public static boolean isEncryptServiceEnabled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ENCRYPT_SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The device's active network, or null with none. */
    static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static CharSequence getMainTitle(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    public static CharSequence getTitleLabel(Context context) {
        return getMainTitle(context);
    }

    public static boolean isFingerprintHintEnabled(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }
}
