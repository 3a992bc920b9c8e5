package com.alterel.applocklib.base;

import com.alterel.applocklib.bridge.AppLockLog;
import com.ijinshan.cloudconfig.api.CloudConfigListener;

/**
 * Hears the refreshes of the cloud config that AppLockLib set up.
 */
class AppLockCloudConfigListener implements CloudConfigListener {
    private final AppLockLib lib;

    AppLockCloudConfigListener(AppLockLib lib) {
        this.lib = lib;
    }

    @Override
    public void onConfigRefreshed() {
        AppLockLog.log("AppLockLib", "cloud config refreshed for " + lib.getAppContext().getPackageName());
    }
}
