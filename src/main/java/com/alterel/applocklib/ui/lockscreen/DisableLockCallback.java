package com.alterel.applocklib.ui.lockscreen;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.ui.ConfirmCallback;
import com.alterel.applocklib.ui.VerifyUserCallback;
import com.alterel.applocklib.ui.VerifyUserDialog;

import java.util.List;

/**
 * Ends the disable-lock check over the lock screen, its fingerprint session with its overlay:
 * verified, the package leaves the locked list and the host confirms; cancelled, the host cancels;
 * forgot, the host cancels and the password reset opens.
 */
class DisableLockCallback implements VerifyUserCallback {
    final View overlay;
    final String packageName;
    final ConfirmCallback confirm;
    VerifyUserDialog check;

    DisableLockCallback(View overlay, String packageName, ConfirmCallback confirm) {
        this.overlay = overlay;
        this.packageName = packageName;
        this.confirm = confirm;
    }

    private void removeOverlay() {
        check.dismiss();
        ((ViewGroup) overlay.getParent()).removeView(overlay);
    }

    @Override
    public void onVerifySuccess() {
        removeOverlay();
        List<String> locked = AppLockPref.getIns().getLockedPackages();
        locked.remove(packageName);
        AppLockPref.getIns().setApplockPackageList(TextUtils.join(",", locked));
        confirm.onConfirm();
    }

    @Override
    public void onForgotPattern() {
        removeOverlay();
        confirm.onCancel();
        new DialogHelper(overlay.getContext()).openPasswordReset();
    }

    @Override
    public void onCancel() {
        removeOverlay();
        confirm.onCancel();
    }
}
