package com.alterel.applocklib.ui;

/**
 * The two outcomes of a confirmation.
 */
public interface ConfirmCallback {

    void onConfirm();

    void onCancel();
}
