package com.alterel.applocklib.interfaces;

import android.content.Intent;

/**
 * The library's lock service; the host's service hands it the intents that
 * AppLockLib.isAppLockServiceIntent accepts.
 */
public interface IAppLockService {
    /** Handles an intent that AppLockLib.isAppLockServiceIntent accepts (extra "applock_command"). */
    void handleIntent(Intent intent);
}
