/*
 * Runs the dialog's onVerified after a fingerprint match, reaching the dialog through the
 * callback's owner.
 */
package com.alterel.applocklib.ui;

class UnlockRunnable implements Runnable {
    final FingerprintCallback owner;

    UnlockRunnable(FingerprintCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.onVerified();
    }
}
