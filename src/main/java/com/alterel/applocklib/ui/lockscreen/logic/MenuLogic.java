/*
 * Sends one report per settings-menu action, each tagged with a byte action code and a package
 * name. Every action except disable lock names the lock screen context's own package; disable lock
 * names the package its caller passes.
 */
package com.alterel.applocklib.ui.lockscreen.logic;

import com.alterel.applocklib.report.AppLockReport;
import com.alterel.applocklib.ui.lockscreen.ui.AppLockScreenView;

/**
 * Reports what the user does in the lock screen's settings menu, one action code per item.
 */
public class MenuLogic {
    /**
     * Codes 10 to 14, one per menu item, sent as the report's action.
     */
    static final byte ACTION_MENU = 10;
    static final byte ACTION_INTRUDER = 11;
    static final byte ACTION_DISABLE_LOCK = 12;
    static final byte ACTION_LOCK_SETTING = 13;
    static final byte ACTION_FORGET_PATTERN = 14;

    private final AppLockScreenView screen;

    public MenuLogic(AppLockScreenView screen) {
        this.screen = screen;
    }

    /**
     * Builds a fresh AppLockReport on each call; nothing is kept between reports.
     */
    private void report(byte action, String packageName) {
        new AppLockReport().setAction(action).setHostPackage(packageName).report();
    }

    public void onMenuOpened() {
        report(ACTION_MENU, screen.getContext().getPackageName());
    }

    public void onIntruderClick() {
        report(ACTION_INTRUDER, screen.getContext().getPackageName());
    }

    public void onDisableLockClick(String packageName) {
        report(ACTION_DISABLE_LOCK, packageName);
    }

    public void onLockSettingClick() {
        report(ACTION_LOCK_SETTING, screen.getContext().getPackageName());
    }

    public void onForgetPatternClick() {
        report(ACTION_FORGET_PATTERN, screen.getContext().getPackageName());
    }
}
