/*
 * Receives fingerprint results for a VerifyUserDialog and posts the follow-up work to the dialog's
 * handler, so unlocking and toasts run on the handler's thread rather than the reporting one. A
 * match leads through UnlockRunnable to the dialog's onVerified. A wrong finger or a failed read
 * only shows a toast.
 */
package com.alterel.applocklib.ui;

import com.alterel.applocklib.bridge.AppLockLog;
import com.alterel.applocklib.ui.lockscreen.logic.fingerprint.FingerprintListener;

class FingerprintCallback implements FingerprintListener {

    final VerifyUserDialog owner;

    FingerprintCallback(VerifyUserDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onIdentified(int finger) {
        // The layout is null once removeLayout has run after a successful check. A late match is
        // then dropped with a warning instead of verifying a second time.
        if (owner.layout == null) {
            AppLockLog.warn(
                    "VerifyUserUtil",
                    "mVerifyUser layout is null, ignore this fingerprint");
        } else if (owner.handler == null) {
            AppLockLog.warn("VerifyUserUtil",
                    "Handler is null, ignore this fingerprint");
        } else {
            owner.handler.post(new UnlockRunnable(this));
        }
    }

    @Override
    public void onIncorrectPassword(int finger) {
        AppLockLog.debug("VerifyUserUtil",
                "onIncorrectPassword, type: %s", finger);
        // Same guard as in onIdentified, but the skip is silent.
        if (owner.handler != null && owner.layout != null) {
            owner.handler.post(new IncorrectToastRunnable(this));
        }
    }

    @Override
    public void onFailedIdentify(int reason) {
        AppLockLog.debug("VerifyUserUtil", "onFailedIdentify, type: %s",
                reason);
        if (owner.handler != null && owner.layout != null) {
            owner.handler.post(new FailedIdentifyToastRunnable(this));
        }
    }
}
