/*
 * Lock settings panel built from an inflated layout. onFinishInflate routes six clickable views to
 * one LockSettingClickListener and sets the initial checked states from AppLockPref. The listener
 * calls back into selectLockMode, onTempUnlockHintClicked and onUniversalLockClicked, each of
 * which updates the views and stores the choice. View ids are looked up by name through
 * ResourceUtil.
 */
package com.alterel.applocklib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.core.app.AppLockLockedApp;
import com.alterel.applocklib.core.service.LockServiceHelper;
import com.alterel.applocklib.utils.ResourceUtil;

/**
 * The lock settings: the remember-me options choose the global lock mode, the universal-lock item
 * is a switch, the temp-unlock hint explains the options, and the back item dismisses the view.
 */
public class AppLockLockSettingView extends RelativeLayout {
    /**
     * Parallel to MODES: index i pairs a view with a mode, so remember_me_5min goes with
     * LockWhenIdle (value 1).
     */
    private static final String[] MODE_VIEWS = {"remember_me_session", "remember_me_5min", "remember_me_disable"};
    private static final AppLockLockedApp.LockMode[] MODES = {AppLockLockedApp.LockMode.LockWhenScreenOff,
            AppLockLockedApp.LockMode.LockWhenIdle, AppLockLockedApp.LockMode.LockWhenExitApp};
    /**
     * Set by setDismissListener; package-private so classes in this package can reach it.
     */
    Dismissable dismissListener;

    public AppLockLockSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDismissListener(Dismissable listener) {
        dismissListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every view named below must be in the inflated layout, because each findViewById result
        // is used without a check.
        LockSettingClickListener listener = new LockSettingClickListener(this);
        String[] clickable = {"remember_me_session", "remember_me_5min", "remember_me_disable", "custom_title_layout_left",
                "setting_temp_unlock_hint_layout", "setting_universal_lock_layout"};
        for (String name : clickable) {
            findViewById(id(name)).setOnClickListener(listener);
        }
        // Checks the view whose mode value equals the stored one: a stored 2 checks
        // remember_me_disable. A value matching no mode leaves all three unchecked.
        int mode = AppLockPref.getIns().getGlobalLockMode();
        for (int i = 0; i < MODES.length; i++) {
            ((Checkable) findViewById(id(MODE_VIEWS[i]))).setChecked(MODES[i].getValue() == mode);
        }
        ((Checkable) findViewById(id("setting_universal_lock_layout"))).setChecked(AppLockPref.getIns().isUniversalLock());
        ((TextView) findViewById(id("custom_title_label"))).setText(ResourceUtil.getStringId("al_lock_screen_not_bother"));
    }

    /**
     * Resolves the id by name against the library context on every call.
     */
    private static int id(String name) {
        return ResourceUtil.getId(AppLockLib.getContext(), name);
    }

    /**
     * Checks only the view whose id equals viewId. viewId and lockMode are not checked against
     * each other. The mode is stored before the service is told it changed.
     */
    void selectLockMode(int viewId, int lockMode) {
        for (String name : MODE_VIEWS) {
            ((Checkable) findViewById(id(name))).setChecked(id(name) == viewId);
        }
        AppLockPref.getIns().setGlobalLockMode(lockMode);
        LockServiceHelper.onLockModeChanged();
    }

    void onTempUnlockHintClicked() {
        // A null callback is passed, so the hint dialog reports no outcome.
        HintDialog dialog = new HintDialog(getContext(), null);
        dialog.setTitleRes(ResourceUtil.getStringId("al_lock_screen_not_bother"));
        dialog.setMessageRes(ResourceUtil.getStringId("al_temp_unlock_hint"));
        dialog.show();
    }

    /**
     * Toggles the view first and then stores its resulting state, so the preference always follows
     * what the switch shows.
     */
    void onUniversalLockClicked() {
        Checkable universalSwitch = (Checkable) findViewById(id("setting_universal_lock_layout"));
        universalSwitch.toggle();
        AppLockPref.getIns().setUniversalLock(universalSwitch.isChecked());
    }
}
