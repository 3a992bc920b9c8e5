package com.alterel.applocklib.core.service;

import com.alterel.applocklib.base.AppLockLib;

/**
 * Lets the lock screen's dialogs reach the library's lock service.
 */
public class LockServiceHelper {
    private static AppLockServiceImpl getService() {
        return (AppLockServiceImpl) AppLockLib.getIns().getService();
    }

    public static void onAppUnlocked() {
        getService().onAppUnlocked();
    }

    public static void onLockModeChanged() {
        getService().onLockModeChanged();
    }
}
