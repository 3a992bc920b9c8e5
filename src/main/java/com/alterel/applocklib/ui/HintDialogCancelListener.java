/*
 * When the HintDialog is cancelled, for example by the back key, its listener hears onCancel as
 * from the cancel button, then it is dismissed.
 */
package com.alterel.applocklib.ui;

import android.content.DialogInterface;

class HintDialogCancelListener implements DialogInterface.OnCancelListener {
    final HintDialog owner;

    HintDialogCancelListener(HintDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (owner.listener != null) {
            owner.listener.onCancel();
        }
        owner.dismiss();
    }
}
