package com.alterel.applocklib.interfaces;

/**
 * Told by the library when its lock window shows and when it is left.
 */
public interface ILockWindowListener {
    void onShow();

    void onHide();
}
