package com.alterel.applocklib.ui.lockscreen.logic;

/**
 * FingerprintVerifyListener that is also told when the lock screen is ready to be unlocked.
 */
public interface PasswordVerifyListener extends FingerprintVerifyListener {
    void onReadyToUnlock();
}
