/*
 * Click handler for the enable button: closes the dialog, turns fingerprint unlock on in
 * FingerprintManager, then reports to the LockStateListener.
 */
package com.alterel.applocklib.ui.lockscreen;

import android.view.View;

import com.alterel.applock.fingerprint.FingerprintManager;
import com.alterel.applocklib.ui.FingerprintEnableDialog;

/**
 * Turns fingerprint unlock on and lets the lock screen listen again.
 */
class FingerprintEnableListener implements View.OnClickListener {
    private final DialogHelper helper;
    private final LockStateListener listener;

    FingerprintEnableListener(DialogHelper helper, FingerprintEnableDialog dialog, LockStateListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        helper.dismissDialog();
        FingerprintManager.getInstance().setEnabled(true);
        // Both reports follow setEnabled(true), so the listener sees the new setting when it
        // refreshes; false mirrors the true that the disable button sends.
        listener.onFingerprintDisabled(false);
        listener.onStateChanged();
    }
}
