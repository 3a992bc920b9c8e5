// Stands in for the cloud config SDK's listener registry.
package com.ijinshan.cloudconfig.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CloudConfigRegistry {
    private static final List<CloudConfigListener> sListeners = new CopyOnWriteArrayList<>();

    public static void register(CloudConfigListener listener) {
        sListeners.add(listener);
    }

    public static void notifyRefreshed() {
        for(CloudConfigListener listener : sListeners) {
            listener.onConfigRefreshed();
        }
    }
}
