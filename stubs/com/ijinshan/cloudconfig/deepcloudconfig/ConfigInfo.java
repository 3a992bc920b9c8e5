// Stands in for the cloud config SDK's config entry: a process type, a key and its JSON data.
package com.ijinshan.cloudconfig.deepcloudconfig;

public class ConfigInfo {
    final int processType;
    final String key;
    private final String data;

    ConfigInfo(int processType, String key, String data) {
        this.processType = processType;
        this.key = key;
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
