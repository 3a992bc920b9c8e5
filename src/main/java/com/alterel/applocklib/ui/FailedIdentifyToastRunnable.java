/*
 * Shows a short toast saying a fingerprint was not identified. It gets the dialog's context
 * through the callback's owner.
 */
package com.alterel.applocklib.ui;

import android.widget.Toast;

class FailedIdentifyToastRunnable implements Runnable {
    final FingerprintCallback owner;

    FailedIdentifyToastRunnable(FingerprintCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.context,
                "Fingerprint failedIdentify!", Toast.LENGTH_SHORT).show();
    }
}
