package com.alterel.applocklib.ui.lockscreen;

/**
 * Changes of the lock screen's fingerprint state, from its dialogs.
 */
public interface LockStateListener {
    void onStateChanged();

    void onFingerprintDisabled(boolean show);

    void onShowFingerprintHint();
}
