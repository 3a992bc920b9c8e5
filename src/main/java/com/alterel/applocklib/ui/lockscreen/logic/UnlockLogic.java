/*
 * Keeps a wrong-entry count per package in memory; a successful unlock removes the entry so
 * counting restarts.
 */
package com.alterel.applocklib.ui.lockscreen.logic;

import com.alterel.applocklib.bridge.AppLockLog;
import com.alterel.applocklib.ui.lockscreen.WindowListener;

import java.util.HashMap;

/**
 * Counts the wrong entries made for each locked app since its last unlock.
 */
public class UnlockLogic {
    private final HashMap<String, Integer> failures = new HashMap<String, Integer>();

    public void onUnlockSuccess(String packageName) {
        failures.remove(packageName);
    }

    public void onUnlockFailed(WindowListener listener, String packageName) {
        // An absent package counts as zero, so its first wrong entry stores 1; after two failures
        // the next one stores 3.
        int count = getFailureCount(packageName) + 1;
        failures.put(packageName, count);
        if (AppLockLog.DEBUG)
            AppLockLog.log("AppLock.ui", "wrong entry " + count + " for " + packageName);
    }

    public int getFailureCount(String packageName) {
        Integer count = failures.get(packageName);
        return count == null ? 0 : count;
    }
}
