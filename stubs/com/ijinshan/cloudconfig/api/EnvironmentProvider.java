// Stands in for the cloud config SDK's view of the app it serves.
package com.ijinshan.cloudconfig.api;

public interface EnvironmentProvider {
    String getVersionName();

    String getPackageName();

    String getExtra();

    String getProcessType();
}
