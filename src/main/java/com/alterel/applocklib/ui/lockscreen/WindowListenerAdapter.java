/*
 * Implements WindowListener for one LockScreenWindow by forwarding each callback to the window,
 * its host or its unlock listener. Entering an app notifies the unlock listener and leaves with
 * the EnteringApp animation. Going home starts the launcher and leaves with the Other animation.
 * disableLock and openLockSettings inflate a panel into the given options container and cast the
 * host to LockScreenController, so they work only with that host type.
 */
package com.alterel.applocklib.ui.lockscreen;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.applocklib.ui.AppLockLockSettingView;
import com.alterel.applocklib.ui.Dismissable;
import com.alterel.applocklib.ui.ScreenStateListener;
import com.alterel.applocklib.ui.VerifyUserDialog;
import com.alterel.applocklib.utils.LogUtil;
import com.alterel.applocklib.utils.ResourceUtil;
import com.alterel.intruder.ui.IntruderSelfiePhotoGridActivity;

class WindowListenerAdapter implements WindowListener {

    final LockScreenWindow window;

    WindowListenerAdapter(LockScreenWindow window) {
        this.window = window;
    }

    @Override
    public void onDismissRequested() {
        window.host.onFinish();
    }

    @Override
    public void onAppEntered(String packageName) {
        // The unlock listener hears of the app before the closing animation starts.
        if (window.unlockCallback != null)
            window.unlockCallback.onAppUnlocked(packageName);
        window.leaveLockScreen(ILockScreenView.ClosingAnimation.EnteringApp, null);
    }

    @Override
    public void onPasswordSubmit(String hitString, ScreenStateListener listener) {
        // Empty or null passwords are dropped without calling the host, so the listener gets no
        // result for them.
        if (!TextUtils.isEmpty(hitString)) {
            window.host.verifyCredential(hitString, listener);
        }
    }

    @Override
    public void openIntruderSelfies() {
        Intent intent = new Intent(window.context, IntruderSelfiePhotoGridActivity.class);
        intent.putExtra("launch_from_intruder_selfie_setting", true);
        // NEW_TASK is needed to start from a context that may not be an activity;
        // EXCLUDE_FROM_RECENTS keeps the gallery out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        |Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        ); 
        window.context.startActivity(intent);

    }

    @Override
    public void closeToLauncher() {
        // The launcher starts before the animated leave, so it is in front when the overlay is
        // removed 500 ms later.
        LogUtil.startLauncher(window.context);
        window.leaveLockScreen(ILockScreenView.ClosingAnimation.Other, null);
        LogUtil.log("AppLock.LockService","AppLockWindow.closeLockScreen startActivity for launcher");
    }

    @Override
    public void setHostCallback(ScreenStateListener callback) {
        window.host.setCallback(callback);
    }

    /**
     * The user verifies over the lock screen; verified, the app leaves the locked list and is entered.
     */
    @Override
    public void disableLock(String pkg, ViewGroup options) {
        View root = LayoutInflater.from(window.context).inflate(ResourceUtil.getLayoutRes("applock_setting_root"), options, false);
        options.addView(root);
        // The verify dialog reports to DisableLockCallback, which holds a HostUnlockCallback for
        // the same package; check is set after construction because the dialog itself needs the
        // callback.
        DisableLockCallback callback = new DisableLockCallback(root, pkg, new HostUnlockCallback((LockScreenController) window.host, pkg));
        callback.check = new VerifyUserDialog(root, true, callback);
    }

    /**
     * The lock settings show over the lock screen; leaving them resumes the lock screen.
     */
    @Override
    public void openLockSettings(final ViewGroup options) {
        final AppLockLockSettingView settingView = (AppLockLockSettingView) LayoutInflater.from(window.context)
                .inflate(ResourceUtil.getLayoutRes("applock_lock_setting_view"), options, false);
        options.addView(settingView);
        final HostCancelCallback cancelCallback = new HostCancelCallback((LockScreenController) window.host);
        // The settings view removes itself from options before the host is cancelled.
        settingView.setDismissListener(new Dismissable() {
            @Override
            public void dismiss() {
                options.removeView(settingView);
                cancelCallback.dismiss();
            }
        });
    }

    @Override
    public void openSafeQuestion() {
        // A fresh DialogHelper is used only to launch the reset screen; openPasswordReset does not
        // touch its dialog field.
        new DialogHelper(window.context).openPasswordReset();
    }
}
