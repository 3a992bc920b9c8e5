/*
 * Key handling for the fingerprint dialog: only the back key is consumed, and it closes the dialog
 * through DialogHelper.
 */
package com.alterel.applocklib.ui.lockscreen;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back closes the fingerprint dialog and leaves fingerprint unlock as it was.
 */
class FingerprintDialogKeyListener implements DialogInterface.OnKeyListener {
    private final DialogHelper helper;

    FingerprintDialogKeyListener(DialogHelper helper, LockStateListener listener) {
        this.helper = helper;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Other keys return false, so the dialog handles them as usual.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Back is consumed on both down and up but acts only on up, so one press closes the dialog
        // once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            helper.dismissDialog();
        }
        return true;
    }
}
