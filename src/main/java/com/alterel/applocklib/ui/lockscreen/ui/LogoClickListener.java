/*
 * Click listener that turns a click on its view into a key press simulated by the lock screen view
 * it was given.
 */
package com.alterel.applocklib.ui.lockscreen.ui;

import android.view.KeyEvent;
import android.view.View;

class LogoClickListener implements View.OnClickListener {
    private final AppLockScreenView screen;

    LogoClickListener(AppLockScreenView screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The title bar's logo acts as back.
        screen.simulateKey(KeyEvent.KEYCODE_BACK);
    }
}
