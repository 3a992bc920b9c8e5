/*
 * Saves one string under a fixed key in a private preferences file of its own, through
 * AppLockLib's context, which must be set before either call.
 */
package com.alterel.applock.lockpattern;

import android.content.Context;

import com.alterel.applocklib.base.AppLockLib;

/**
 * Keeps the encoded pattern password in the library's own preferences.
 */
public class PatternPasswordStore {
    private static final String PREF_NAME = "applock_pattern";
    private static final String KEY_PASSWORD = "pattern_password";
    private static final PatternPasswordStore sInstance = new PatternPasswordStore();

    public static PatternPasswordStore getInstance() {
        return sInstance;
    }

    public void setPassword(String password) {
        // apply writes to disk in the background.
        AppLockLib.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_PASSWORD, password).apply();
    }

    public String getPassword() {
        // Returns "" while nothing is stored.
        return AppLockLib.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_PASSWORD, "");
    }
}
