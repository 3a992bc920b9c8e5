package com.alterel.applocklib.ui.lockscreen.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    private final AppLockScreenView screen;

    RetryClickListener(AppLockScreenView screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Retry starts the lock task again through startLockTask.
        screen.startLockTask(4);
    }
}
