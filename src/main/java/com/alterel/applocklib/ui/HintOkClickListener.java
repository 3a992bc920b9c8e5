/*
 * Ok button of a HintDialog: reports onOk to its listener, when one is set, and then dismisses the
 * dialog.
 */
package com.alterel.applocklib.ui;

import android.view.View;

class HintOkClickListener implements View.OnClickListener {
    final HintDialog owner;

    HintOkClickListener(HintDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Told before dismiss, which drops the listener.
        if (owner.listener != null) {
            owner.listener.onOk();
        }
        owner.dismiss();
    }
}
