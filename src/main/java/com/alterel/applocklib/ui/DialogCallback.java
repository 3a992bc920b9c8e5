package com.alterel.applocklib.ui;

/**
 * Told which button of a message dialog was pressed; the dialog is dismissed after either.
 */
public interface DialogCallback {

    void onConfirm();

    void onCancel();
}
