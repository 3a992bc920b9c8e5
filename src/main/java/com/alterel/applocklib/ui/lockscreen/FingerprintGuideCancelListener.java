package com.alterel.applocklib.ui.lockscreen;

import android.view.View;

import com.alterel.applocklib.ui.FingerprintGuideDialog;

/**
 * The guide's cancel button: closes the guide and shows the hint that points at the menu, where the
 * guide can be found again.
 */
class FingerprintGuideCancelListener implements View.OnClickListener {
    private final DialogHelper helper;
    private final LockStateListener listener;

    FingerprintGuideCancelListener(DialogHelper helper, FingerprintGuideDialog dialog, LockStateListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        helper.dismissDialog();
        listener.onShowFingerprintHint();
    }
}
