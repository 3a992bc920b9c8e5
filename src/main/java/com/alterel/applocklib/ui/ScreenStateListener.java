package com.alterel.applocklib.ui;

/**
 * Told by the lock screen's host when the lock takes hold again.
 */
public interface ScreenStateListener {
    void onAutoRelock();
}
