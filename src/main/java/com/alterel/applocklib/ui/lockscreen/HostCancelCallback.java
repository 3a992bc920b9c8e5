/*
 * Adapts LockScreenController.cancel to Dismissable, so dismissing a view cancels the host
 * controller.
 */
package com.alterel.applocklib.ui.lockscreen;

import com.alterel.applocklib.ui.Dismissable;

class HostCancelCallback implements Dismissable {

    final LockScreenController host;

    HostCancelCallback(LockScreenController host) {
        this.host = host;
    }

    @Override
    public void dismiss() {
        host.cancel();
    }

}
