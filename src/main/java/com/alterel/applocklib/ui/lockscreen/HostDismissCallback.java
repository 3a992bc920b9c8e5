/*
 * Adapts LockScreenController.close to Dismissable, so dismissing a view closes the host
 * controller.
 */
package com.alterel.applocklib.ui.lockscreen;

import com.alterel.applocklib.ui.Dismissable;

class HostDismissCallback implements Dismissable {

    final LockScreenController host;

    HostDismissCallback(LockScreenController host) {
        this.host = host;
    }

    @Override
    public void dismiss() {
        host.close();
    }

}
