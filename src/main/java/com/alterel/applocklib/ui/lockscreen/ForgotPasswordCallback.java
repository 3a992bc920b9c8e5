/*
 * DialogCallback for the forgot-password dialog: onConfirm hands off to
 * DialogHelper.openPasswordReset, and onCancel does nothing, so a cancel adds no step of its own.
 */
package com.alterel.applocklib.ui.lockscreen;

import com.alterel.applocklib.ui.DialogCallback;

/**
 * The forgot-password dialog's continue button opens the reset screen.
 */
class ForgotPasswordCallback implements DialogCallback {
    final DialogHelper dialogHelper;
    final WindowListener listener;

    ForgotPasswordCallback(DialogHelper dialogHelper, WindowListener listener) {
        this.dialogHelper = dialogHelper;
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        dialogHelper.openPasswordReset();
    }

    @Override
    public void onCancel() {
    }
}
