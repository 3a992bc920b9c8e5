/*
 * Callbacks from the lock screen view to its window: dismissing, entering an app, submitting a
 * password, opening intruder selfies, lock settings or the safe question, going home, and
 * disabling an app's lock.
 */
package com.alterel.applocklib.ui.lockscreen;

import android.view.ViewGroup;

import com.alterel.applocklib.ui.ScreenStateListener;

public interface WindowListener {
    public void onDismissRequested();

    public void onAppEntered(String pkg);

    public void onPasswordSubmit(String password, ScreenStateListener listener);

    public void openIntruderSelfies();

    public void closeToLauncher();

    public void setHostCallback(ScreenStateListener listener);

    public void disableLock(String pkg, ViewGroup options);

    public void openLockSettings(ViewGroup options);

    public void openSafeQuestion();
}
