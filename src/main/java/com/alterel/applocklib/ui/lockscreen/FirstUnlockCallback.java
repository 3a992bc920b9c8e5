package com.alterel.applocklib.ui.lockscreen;

import com.alterel.applocklib.ui.DialogCallback;

/**
 * The first-unlock notice's button offers the lock-mode choice, after which the app is entered.
 */
class FirstUnlockCallback implements DialogCallback {
    final DialogHelper dialogHelper;
    final WindowListener listener;
    final String packageName;

    FirstUnlockCallback(DialogHelper dialogHelper, WindowListener listener, String packageName) {
        this.dialogHelper = dialogHelper;
        this.listener = listener;
        this.packageName = packageName;
    }

    @Override
    public void onConfirm() {
        dialogHelper.showDialogForApp(packageName, null, listener);
    }

    @Override
    public void onCancel() {
    }
}
