/*
 * A ConfirmCallback that re-locks the LockScreenController when the user cancels; confirming does
 * nothing.
 */
package com.alterel.applocklib.ui.lockscreen;

import com.alterel.applocklib.ui.ConfirmCallback;

class HostLockCallback implements ConfirmCallback {

    final LockScreenController host;

    HostLockCallback(LockScreenController host) {
        this.host = host;
    }

    @Override
    public void onCancel() {
        host.lock();
    }

    @Override
    public void onConfirm() {
    }

}
