/*
 * Cancel button of a HintDialog: tells its listener onCancel, when one is set, then dismisses the
 * dialog.
 */
package com.alterel.applocklib.ui;

import android.view.View;

class HintCancelClickListener implements View.OnClickListener {
    final HintDialog owner;

    HintCancelClickListener(HintDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onCancel();
        }
        owner.dismiss();
    }
}
