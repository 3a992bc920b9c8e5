// Stands in for the cloud config SDK's listener type: told after each refresh of the configs.
package com.ijinshan.cloudconfig.api;

public interface CloudConfigListener {
    void onConfigRefreshed();
}
