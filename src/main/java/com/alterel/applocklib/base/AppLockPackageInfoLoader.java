package com.alterel.applocklib.base;

import android.content.pm.PackageInfo;

import com.alterel.applocklib.bridge.AppLockBridge;

/**
 * Loads the package info of the apps the library is asked about; null for one not installed.
 */
class AppLockPackageInfoLoader {
    private final AppLockLib lib;

    AppLockPackageInfoLoader(AppLockLib lib) {
        this.lib = lib;
    }

    PackageInfo load(String packageName) {
        return lib.getAppContext() == null ? null : AppLockBridge.getInstance().getPackageInfo(packageName, 0);
    }
}
