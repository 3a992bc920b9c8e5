/*
 * A ConfirmCallback for unlocking one package: cancel re-locks the host, while confirm records
 * packageName as unlocked, notifies the lock service, then closes the host.
 */
package com.alterel.applocklib.ui.lockscreen;

import com.alterel.applocklib.core.service.LockServiceHelper;
import com.alterel.applocklib.ui.ConfirmCallback;

class HostUnlockCallback implements ConfirmCallback {

    final LockScreenController host;
    final String packageName;

    HostUnlockCallback(LockScreenController host, String packageName) {
        this.host = host;
        this.packageName = packageName;
    }

    @Override
    public void onCancel() {
        host.lock();
    }

    @Override
    public void onConfirm() {
        host.saveUnlockedPackage(packageName);
        LockServiceHelper.onAppUnlocked();
        host.close();
    }

}
