/*
 * Defines what a lock screen window needs from its host: building the content and lock views,
 * checking a typed credential, handling keys, and hearing show, hide, leave, release and finish
 * events.
 */
package com.alterel.applocklib.ui.lockscreen;

import android.view.KeyEvent;
import android.view.View;

import com.alterel.applocklib.ui.ScreenStateListener;

public interface LockScreenHost {
    
    void verifyCredential(String password, ScreenStateListener listener);

    boolean onKeyEvent(int keyCode, KeyEvent event);

    View attachWindowView(View windowView);

    void onShow();

    void onHide();

    void onRelease();

    void onLeave();

    View createContentView();

    ILockScreenView createLockView(View windowView);

    void setCallback(ScreenStateListener listener);

    void onFinish();
}
