/*
 * Turns host commands into lock-screen decisions. handleIntent reads the command extra and routes
 * it to onAppInFront or onScreenOff. Those two methods and onLockModeChanged first create the
 * LockScreenWindow and its LockScreenController on demand. Every public entry point is
 * synchronized on this instance, so the lazy setup and the window's state change for one caller at
 * a time. The controller is asked whether a package is unlocked; the window shows or leaves the
 * lock screen and records which component it locks.
 */
package com.alterel.applocklib.core.service;

import android.content.ComponentName;
import android.content.Intent;

import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.bridge.AppLockLog;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.interfaces.IAppLockService;
import com.alterel.applocklib.ui.lockscreen.ILockScreenView;
import com.alterel.applocklib.ui.lockscreen.LockScreenController;
import com.alterel.applocklib.ui.lockscreen.LockScreenWindow;

/**
 * The library's lock service. The host reports the app in front and the screen going off; a
 * locked app in front that its lock mode has not left unlocked gets the lock screen.
 */
public class AppLockServiceImpl implements IAppLockService {
    private static final String TAG = "AppLock.LockService";
    public static final String EXTRA_COMMAND = "applock_command";
    /** Extra of COMMAND_APP_IN_FRONT: the component in front, as ComponentName.flattenToString(). */
    public static final String EXTRA_COMPONENT = "applock_component";
    public static final String COMMAND_APP_IN_FRONT = "app_in_front";
    public static final String COMMAND_SCREEN_OFF = "screen_off";

    private LockScreenWindow window;
    private LockScreenController controller;

    public AppLockServiceImpl() {
    }

    @Override
    public void handleIntent(Intent intent) {
        String command = intent.getStringExtra(EXTRA_COMMAND);
        if (COMMAND_APP_IN_FRONT.equals(command)) {
            // A missing component extra becomes the text "null". That text has no slash, so
            // unflattenFromString returns null and the intent is dropped. An unknown or missing
            // command also does nothing.
            ComponentName component = ComponentName.unflattenFromString(String.valueOf(intent.getStringExtra(EXTRA_COMPONENT)));
            if (component != null) {
                onAppInFront(component);
            }
        } else if (COMMAND_SCREEN_OFF.equals(command)) {
            onScreenOff();
        }
    }

    /**
     * Builds the window and its controller together on first use. Only window is tested because
     * both are set in the same step. Callers already hold the instance lock.
     */
    private void init() {
        if (window == null) {
            window = new LockScreenWindow(AppLockLib.getContext());
            controller = new LockScreenController(AppLockLib.getContext(), window);
        }
    }

    public synchronized LockScreenWindow getWindow() {
        init();
        return window;
    }

    public synchronized void onAppInFront(ComponentName component) {
        init();
        String packageName = component.getPackageName();
        // The controller hears of the new front app before it is asked, below, whether that
        // package is unlocked.
        controller.onAppInFront(packageName);
        ComponentName shownFor = window.getLockComponent();
        if (isLockedApp(packageName) && !controller.isUnlocked(packageName)) {
            if (AppLockLog.DEBUG)
                AppLockLog.log(TAG, "lock " + component);
            // Shows the screen only if nothing is shown, if the shown screen has no component, or
            // if it belongs to another package. Example: the screen is shown for com.a/.Main and
            // com.a/.Other comes to front; the screen stays as it is.
            if (!window.isShown() || shownFor == null || !packageName.equals(shownFor.getPackageName())) {
                window.showForAppLock(component, false);
                window.setLockState(true, component);
            }
        } else if (window.isShown()) {
            // The locked app was left: its lock screen goes with it.
            window.leaveLockScreen(ILockScreenView.ClosingAnimation.None, null);
            window.setLockState(false, null);
        }
    }

    private boolean isLockedApp(String packageName) {
        // A package counts as locked only when the global switch is on and the package is in the
        // locked list.
        return AppLockPref.getIns().isAppLockEnabled() && AppLockPref.getIns().getLockedPackages().contains(packageName);
    }

    public synchronized void onScreenOff() {
        init();
        // The window is told of screen-off only while it is shown; the controller is told every
        // time.
        if (window.isShown()) {
            window.onScreenOff();
        }
        controller.onScreenOff();
    }

    /**
     * Does not create the window, because if none exists there is no lock state to clear.
     */
    public synchronized void onAppUnlocked() {
        if (window != null) {
            window.setLockState(false, null);
        }
    }

    public synchronized void onLockModeChanged() {
        init();
        controller.onLockModeChanged();
    }
}
