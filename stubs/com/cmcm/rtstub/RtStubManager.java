// Stand-in for the runtime stub manager of the reporting SDK: start only notes that it ran.
package com.cmcm.rtstub;

import android.util.Log;

public class RtStubManager {
    private static final RtStubManager sInstance = new RtStubManager();
    private boolean started;

    public static RtStubManager getInstance() {
        return sInstance;
    }

    public void start() {
        if(!started) {
            started = true;
            Log.i("RtStub", "started");
        }
    }
}
