// Stands in for the cloud config SDK's loader; starting it loads the configs from ConfigRepository's file.
package com.ijinshan.cloudconfig.deepcloudconfig;

public class DeepCloudConfigManager {
    private static final DeepCloudConfigManager sInstance = new DeepCloudConfigManager();

    public static DeepCloudConfigManager getInstance() {
        return sInstance;
    }

    public void init(boolean deepExportLib, boolean useCloudConfig) {
        // the local file needs no set-up
    }

    public void start() {
        ConfigRepository.getInstance().refresh();
    }
}
