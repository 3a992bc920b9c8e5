package com.alterel.applocklib.ui.lockscreen.logic;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alterel.applocklib.R;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.ui.lockscreen.ui.AppLockScreenView;

/**
 * The lock screen's layout: the pattern grid, or the PIN keypad when a passcode is in use, with
 * the title that asks for it. The background is the app's colour, never a custom one.
 */
public class ScreenLogic {
    private final Context context;
    private final AppLockScreenView screen;

    public ScreenLogic(Context context, AppLockScreenView screen) {
        this.context = context;
        this.screen = screen;
    }

    public void applyMode() {
        boolean usePasscode = AppLockPref.getIns().getUsePasscode();
        screen.findViewById(R.id.lockpattern_pattern_layout).setVisibility(usePasscode ? View.GONE : View.VISIBLE);
        screen.findViewById(R.id.keypad_layout_host).setVisibility(usePasscode ? View.VISIBLE : View.GONE);
        ((TextView) screen.findViewById(R.id.applock_title_text)).setText(usePasscode
                ? R.string.applock_lock_screen_enter_pin : R.string.applock_lock_screen_draw_pattern);
    }

    public void draw(Canvas canvas) {
    }

    public boolean onTouch(MotionEvent event) {
        return false;
    }

    public void reset() {
    }

    public boolean isCustomBackground() {
        return false;
    }

    public void updateLayout(boolean useNewsFeed, boolean isSpecialApp) {
    }
}
