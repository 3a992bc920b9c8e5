package com.alterel.applocklib.ui.lockscreen.logic.fingerprint;

/**
 * Results of a fingerprint identify session, as FingerprintManager reports them.
 */
public interface FingerprintListener {
    void onIdentified(int finger);

    void onIncorrectPassword(int finger);

    void onFailedIdentify(int reason);
}
