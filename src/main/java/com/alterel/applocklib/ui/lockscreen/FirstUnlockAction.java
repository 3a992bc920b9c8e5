package com.alterel.applocklib.ui.lockscreen;

/**
 * Deferred end of the first-unlock notice: takes the notice down if it is still showing.
 */
class FirstUnlockAction implements Runnable {
    final DialogHelper dialogHelper;

    FirstUnlockAction(DialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void run() {
        dialogHelper.dismissDialog();
    }
}
