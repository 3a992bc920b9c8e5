/*
 * Answers package queries through the PackageManager of AppLockLib's context, looked up on every
 * call, so that context must be set first. getPackageInfo turns an unknown package into null,
 * while getApplicationInfo passes NameNotFoundException on to its caller.
 */
package com.alterel.applocklib.bridge;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alterel.applocklib.base.AppLockLib;

/**
 * The library's view of the installed packages, over PackageManager.
 */
public class AppLockBridge {
    private static final AppLockBridge sInstance = new AppLockBridge();

    public static AppLockBridge getInstance() {
        return sInstance;
    }

    private PackageManager getPackageManager() {
        return AppLockLib.getContext().getPackageManager();
    }

    public PackageInfo getPackageInfo(String packageName, int flags) {
        try {
            return getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return getPackageManager().getApplicationInfo(packageName, flags);
    }

    public String getApplicationLabel(ApplicationInfo info) {
        // The label is a CharSequence; toString drops any styling it carries.
        return getPackageManager().getApplicationLabel(info).toString();
    }
}
