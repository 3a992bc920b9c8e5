package com.alterel.applocklib.ui.lockscreen.logic;

/**
 * Results of checking what the user entered on the lock screen.
 */
public interface FingerprintVerifyListener {
    void onPasswordCorrect(int pwdType);

    void onPasswordIncorrect();

    void onPasswordCancel();

    void onFingerprintFailed(int reason);
}
