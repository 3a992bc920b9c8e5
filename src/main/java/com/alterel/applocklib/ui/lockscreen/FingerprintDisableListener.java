/*
 * Click handler for the disable button: closes the dialog through DialogHelper, turns fingerprint
 * unlock off in FingerprintManager, then tells the LockStateListener.
 */
package com.alterel.applocklib.ui.lockscreen;

import android.view.View;

import com.alterel.applock.fingerprint.FingerprintManager;
import com.alterel.applocklib.ui.FingerprintEnableDialog;

/**
 * Turns fingerprint unlock off; the lock screen stops listening and says so.
 */
class FingerprintDisableListener implements View.OnClickListener {
    private final DialogHelper helper;
    private final LockStateListener listener;

    FingerprintDisableListener(DialogHelper helper, FingerprintEnableDialog dialog, LockStateListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        helper.dismissDialog();
        FingerprintManager.getInstance().setEnabled(false);
        // Passes true here, where the enable button passes false.
        listener.onFingerprintDisabled(true);
    }
}
