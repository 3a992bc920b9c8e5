/*
 * Routes clicks inside an AppLockLockSettingView by comparing the clicked view's id with ids
 * resolved by name at click time. Each of the three remember-me rows passes its own id and a lock
 * mode value to selectLockMode. The title's back area calls the view's dismiss listener if one is
 * set. The temporary-unlock hint row and the universal-lock row call their own handlers, and
 * clicks on any other id are ignored.
 */
package com.alterel.applocklib.ui;

import android.view.View;

import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.core.app.AppLockLockedApp;
import com.alterel.applocklib.utils.ResourceUtil;

class LockSettingClickListener implements View.OnClickListener {

    final AppLockLockSettingView settingView;

    LockSettingClickListener(AppLockLockSettingView owner) {
        settingView = owner;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(AppLockLib.getContext(), "remember_me_session")) {
            settingView.selectLockMode(id, AppLockLockedApp.LockMode.LockWhenScreenOff.getValue());
        } else if (id == ResourceUtil.getId(AppLockLib.getContext(), "remember_me_5min")) {
            settingView.selectLockMode(id, AppLockLockedApp.LockMode.LockWhenIdle.getValue());
        } else if (id == ResourceUtil.getId(AppLockLib.getContext(), "remember_me_disable")) {
            settingView.selectLockMode(id, AppLockLockedApp.LockMode.LockWhenExitApp.getValue());
        } else if (id == ResourceUtil.getId(AppLockLib.getContext(), "custom_title_layout_left")) {
            // With no listener set, the back click does nothing.
            if (settingView.dismissListener != null) {
                settingView.dismissListener.dismiss();
            }
        } else if (id == ResourceUtil.getId(AppLockLib.getContext(), "setting_temp_unlock_hint_layout")) {
            settingView.onTempUnlockHintClicked();
        } else if (id == ResourceUtil.getId(AppLockLib.getContext(), "setting_universal_lock_layout")) {
            settingView.onUniversalLockClicked();
        }
    }
}
