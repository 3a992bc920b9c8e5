/*
 * Receives the option picked in the recommend-lock-mode dialog and maps it to a LockMode. It
 * stores that mode as the global lock mode and tells the lock service the mode changed.
 * DialogHelper creates one per dialog.
 */
package com.alterel.applocklib.ui.lockscreen;

import com.alterel.applocklib.bridge.AppLockLog;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.core.app.AppLockLockedApp.LockMode;
import com.alterel.applocklib.core.service.LockServiceHelper;
import com.alterel.applocklib.ui.AppLockDialogFactory.RecommendLockModeDialog.RECOMMEND_LOCK_OPTION;
import com.alterel.applocklib.ui.LockOptionListener;
import com.alterel.applocklib.utils.LogUtil;

/**
 * Applies the chosen lock mode globally, then enters packageName when a listener is given.
 */
class LockModeSelectListener implements LockOptionListener {

    final DialogHelper dialogHelper;
    final String packageName;
    final WindowListener listener;

    LockModeSelectListener(DialogHelper dialogHelper, String packageName, WindowListener listener) {
        this.dialogHelper = dialogHelper;
        this.packageName = packageName;
        this.listener = listener;
    }

    @Override
    public void onOptionSelected(RECOMMEND_LOCK_OPTION option) {
        // Starts at LockWhenScreenOff, so every option other than OPT_LOCK_WHEN_IDLE, including
        // any the switch does not name, ends as lock after screen off.
        LockMode mode = LockMode.LockWhenScreenOff;
        switch(option) {
            case OPT_LOCK_WHEN_IDLE:
                mode = LockMode.LockWhenIdle;
                break;
            case OPT_LOCK_AFTER_SCREENOFF:
                mode = LockMode.LockWhenScreenOff;
                break;
            default:
                break;
        }
        // The enum's value is stored, and it applies globally: packageName is used only in the log
        // and for the listener.
        AppLockPref.getIns().setGlobalLockMode(mode.getValue());

        if (AppLockLog.DEBUG)
            LogUtil.log("AppLock.DialogHelper","setLockMode: " + mode + " for: " + packageName);
        // Runs only after the new mode has been written to the preference.
        LockServiceHelper.onLockModeChanged();
        if (listener != null)
            listener.onAppEntered(packageName);
    }

}
