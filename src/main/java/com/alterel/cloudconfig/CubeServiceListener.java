package com.alterel.cloudconfig;

import com.alterel.applocklib.bridge.AppLockLog;
import com.ijinshan.cloudconfig.api.CloudConfigListener;

/**
 * Hears the refreshes of the cloud config that CubeServiceProcessInit set up.
 */
class CubeServiceListener implements CloudConfigListener {
    private final CubeServiceProcessInit service;

    CubeServiceListener(CubeServiceProcessInit service) {
        this.service = service;
    }

    @Override
    public void onConfigRefreshed() {
        AppLockLog.log(CubeServiceProcessInit.TAG, "cloud config refreshed in " + service.getPackageName());
    }
}
