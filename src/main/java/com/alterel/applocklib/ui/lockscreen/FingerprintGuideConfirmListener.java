package com.alterel.applocklib.ui.lockscreen;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.alterel.applock.fingerprint.FingerprintManager;
import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.bridge.ActivityStarter;
import com.alterel.applocklib.ui.FingerprintGuideDialog;

/**
 * The guide's button: with a finger enrolled it turns fingerprint unlock on; without one it opens the
 * system's security settings, where a finger is added.
 */
class FingerprintGuideConfirmListener implements View.OnClickListener {
    private final DialogHelper helper;
    private final LockStateListener listener;

    FingerprintGuideConfirmListener(DialogHelper helper, FingerprintGuideDialog dialog, LockStateListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        helper.dismissDialog();
        if (FingerprintManager.getInstance().isInitialized()) {
            FingerprintManager.getInstance().setEnabled(true);
            listener.onStateChanged();
        } else {
            ActivityStarter.startActivity(AppLockLib.getContext(), new Intent(Settings.ACTION_SECURITY_SETTINGS));
        }
    }
}
