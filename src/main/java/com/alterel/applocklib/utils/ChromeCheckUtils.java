package com.alterel.applocklib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alterel.applocklib.bridge.AppLockPref;

/**
 * The Chrome stability check of CrashReportService: whether Chrome is there, the content URI it
 * serves, and the stored result (0 not yet checked, 1 checked OK).
 */
public class ChromeCheckUtils {
    public static final String CHROME_PACKAGE = "com.android.chrome";

    public static int getCheckResult() {
        return AppLockPref.getIns().getChromeCheckResult();
    }

    public static void setCheckResult(int result) {
        AppLockPref.getIns().setChromeCheckResult(result);
    }

    public static boolean isChromeInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(CHROME_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Uri getContentUri() {
        return Uri.parse("content://" + CHROME_PACKAGE + ".browser/bookmarks");
    }
}
