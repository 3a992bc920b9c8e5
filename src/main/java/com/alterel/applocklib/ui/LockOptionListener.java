package com.alterel.applocklib.ui;

/**
 * Told which lock mode the user picked in the recommend-lock-mode dialog.
 */
public interface LockOptionListener {

    void onOptionSelected(AppLockDialogFactory.RecommendLockModeDialog.RECOMMEND_LOCK_OPTION option);
}
