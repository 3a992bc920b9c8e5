package com.alterel.applocklib.ui.lockscreen;

import android.view.animation.Animation;

/**
 * Told when the lock screen has been left; as the closing animation's listener, its end reports
 * success.
 */
public abstract class LeaveCallback implements Animation.AnimationListener {
    public abstract void onLeaveFinished(boolean success);

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        onLeaveFinished(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
