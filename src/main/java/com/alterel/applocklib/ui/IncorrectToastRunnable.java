/*
 * Shows a short toast for a fingerprint reported as incorrect. It gets the dialog's context
 * through the callback's owner.
 */
package com.alterel.applocklib.ui;

import android.widget.Toast;

class IncorrectToastRunnable implements Runnable {
    final FingerprintCallback owner;

    IncorrectToastRunnable(FingerprintCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.context, "Fingerprint Incorrect!",
                Toast.LENGTH_SHORT).show();
    }
}
