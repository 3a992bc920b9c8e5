/*
 * Contract between LockScreenWindow and the lock view: lifecycle calls for show, hide, screen off,
 * resume and release, plus setup of the locked component, listener and mode.
 */
package com.alterel.applocklib.ui.lockscreen;

import android.content.ComponentName;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * The lock view that LockScreenWindow shows over a locked app.
 */
public interface ILockScreenView {
    /**
     * Picks how closeLayout takes the view away; LockScreenController's close uses None.
     */
    enum ClosingAnimation {
        None, EnteringApp, Other
    }

    void onShow(boolean isFirst, boolean isReset);

    void onScreenOff();

    void onResumeLockScreen();

    void setMode();

    void setLockPackageName(ComponentName component);

    void closeLayout(Animation.AnimationListener listener, ClosingAnimation type);

    void onHide();

    void resetBackKey();

    void onRelease();

    void setLockScreenListener(WindowListener listener);

    void onPackageSet(String pkgName);

    void onStateChanged(int state);

    ViewGroup.LayoutParams getLayoutParams();
}
