package com.alterel.applocklib.ui.lockscreen.logic;

import android.content.Context;

/**
 * The state the window last set on the lock view.
 */
public class ProgressLogic {
    private int state = 0;

    public ProgressLogic(Context context) {
    }

    public void update(int state) {
        this.state = state;
    }
}
