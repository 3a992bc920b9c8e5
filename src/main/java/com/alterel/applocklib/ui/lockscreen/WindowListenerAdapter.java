package com.alterel.applocklib.ui.lockscreen;

import android.content.Intent;
import android.text.TextUtils;

import com.alterel.applocklib.ui.ScreenStateListener;
import com.alterel.applocklib.utils.LogUtil;
import com.alterel.intruder.ui.IntruderSelfiePhotoGridActivity;

/**
 * Routes lock view events to the window's host and to its unlock callback.
 */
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
        // The unlock callback hears about the app before the closing animation starts.
        if (window.unlockCallback != null)
            window.unlockCallback.onAppUnlocked(packageName);
        window.leaveLockScreen(ILockScreenView.ClosingAnimation.EnteringApp, null);
    }

    @Override
    public void onPasswordSubmit(String hitString, ScreenStateListener listener) {
        // Null or empty input is ignored and never reaches verifyCredential.
        if (!TextUtils.isEmpty(hitString)) {
            window.host.verifyCredential(hitString, listener);
        }
    }

    @Override
    public void openIntruderSelfies() {
        Intent intent = new Intent(window.context2, IntruderSelfiePhotoGridActivity.class);
        intent.putExtra("launch_from_intruder_selfie_setting", true);
        // NEW_TASK allows starting from a context that may not be an activity.
        // EXCLUDE_FROM_RECENTS keeps the screen out of recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        |Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        ); 
        window.context2.startActivity(intent);

    }

    @Override
    public void closeToLauncher() {
        LogUtil.startLauncher(window.context2);
        LogUtil.log("AppLock.LockService","AppLockWindow.closeLockScreen startActivity for launcher");
    }

    @Override
    public void setHostCallback(ScreenStateListener callback) {
        window.host.setCallback(callback);
    }
}
