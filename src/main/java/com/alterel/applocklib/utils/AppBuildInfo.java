/*
 * Reads the host's version name through the library's context and exposes fixed build switches:
 * deep export off, cloud config on.
 */
package com.alterel.applocklib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alterel.applocklib.base.AppLockLib;

/**
 * Build switches of the library and the host's version.
 */
public class AppBuildInfo {
    public static String getVersionName() {
        Context context = AppLockLib.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isDeepExportLibEnabled() {
        return false;
    }

    public static boolean isCloudConfigEnabled() {
        return true;
    }
}
