package com.alterel.applocklib.ui.lockscreen.logic.fingerprint;

import com.alterel.applock.fingerprint.FingerprintManager;

/**
 * One listener's hold on the sensor: start and stop identify sessions that report to it.
 */
public class FingerprintHandle {
    private final FingerprintListener listener;

    public FingerprintHandle(FingerprintListener listener) {
        this.listener = listener;
    }

    public boolean isEnabled() {
        return FingerprintManager.getInstance().isEnabled();
    }

    /**
     * Nothing starts when enabled is false. A session already running, for this listener or
     * another, is replaced.
     */
    public void start(boolean enabled) {
        if (enabled) {
            FingerprintManager.getInstance().startIdentify(listener, true);
        }
    }

    public void stop() {
        FingerprintManager.getInstance().stopIdentify(listener);
    }
}
