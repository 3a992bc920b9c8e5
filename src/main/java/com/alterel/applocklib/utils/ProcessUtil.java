package com.alterel.applocklib.utils;

import android.app.Application;

import com.alterel.applocklib.base.AppLockLib;

/**
 * Which cloud config work this process does: the host's main process loads it all.
 */
public class ProcessUtil {
    public static boolean shouldLoadAllCloudConfig() {
        return AppLockLib.getPackageName().equals(Application.getProcessName());
    }

    public static boolean shouldEnableUnionCloudConfig() {
        return AppBuildInfo.isDeepExportLibEnabled() && shouldLoadAllCloudConfig();
    }
}
