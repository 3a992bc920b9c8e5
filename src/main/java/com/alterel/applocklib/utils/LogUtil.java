package com.alterel.applocklib.utils;

import android.content.Context;
import android.content.Intent;

import com.alterel.applocklib.bridge.ActivityStarter;
import com.alterel.applocklib.bridge.AppLockLog;

/**
 * Logging and reporting switches, and the way back to the launcher.
 */
public class LogUtil {
    private static boolean sAdAllowed = true;

    public static void log(String tag, String msg) {
        AppLockLog.log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        AppLockLog.debug(tag, msg);
    }

    /** Whether optional reports are sent: they follow the debug log switch. */
    public static boolean isEnabled() {
        return AppLockLog.DEBUG;
    }

    public static boolean isAdAllowed() {
        return sAdAllowed;
    }

    /** The host turns the lock-screen ads off or on. */
    public static void setAdAllowed(boolean allowed) {
        sAdAllowed = allowed;
    }

    public static void startLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ActivityStarter.startActivity(context, intent);
    }
}
