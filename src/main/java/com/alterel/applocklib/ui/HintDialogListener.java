package com.alterel.applocklib.ui;

/**
 * Told how a HintDialog was left: its ok button, or its cancel button or the back key.
 */
public interface HintDialogListener {

    void onOk();

    void onCancel();
}
