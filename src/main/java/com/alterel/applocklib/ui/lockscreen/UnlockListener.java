package com.alterel.applocklib.ui.lockscreen;

/**
 * Told when the user entered a locked app and when the lock screen was left.
 */
public interface UnlockListener {
    void onAppUnlocked(String packageName);

    void onLockScreenLeft();
}
