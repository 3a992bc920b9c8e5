/*
 * Reads and writes the library's settings in one private SharedPreferences file, opened through
 * AppLockLib's context on each call. Each public setting is a getter and setter over one fixed
 * key, built on the typed private helpers. Defaults sit in the getters and are false, 0 or null
 * unless a getter names another. Every write uses apply, so the new value is seen at once in
 * memory and reaches disk later.
 */
package com.alterel.applocklib.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.core.app.AppLockLockedApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The library's settings, kept in SharedPreferences. The host sets what the library only reads:
 * the app-lock switch, the locked packages (comma-separated), the passcode and whether it is used,
 * the safe question.
 */
public class AppLockPref {
    private static final String PREF_NAME = "applock_pref";
    private static final AppLockPref sInstance = new AppLockPref();

    public static AppLockPref getIns() {
        return sInstance;
    }

    /**
     * The context must be non-null before any setting is read or written.
     */
    private SharedPreferences prefs() {
        return AppLockLib.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An unset timestamp or time reads as 0.
     */
    private long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    private void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * Callers pass the default, unlike getLong, which always uses 0.
     */
    private int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    private void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * null when unset; only the safe-question id reads "" instead.
     */
    private String getString(String key) {
        return prefs().getString(key, null);
    }

    private void putString(String key, String value) {
        // A null value removes the key, so later reads give the default.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Off until the host turns it on.
     */
    public boolean isAppLockEnabled() { return getBoolean("applock_enabled", false); }
    public void setAppLockEnabled(boolean enabled) { putBoolean("applock_enabled", enabled); }

    /**
     * The raw comma-separated string, null until set.
     */
    public String getApplockPackageList() { return getString("applock_package_list"); }
    public void setApplockPackageList(String packages) { putString("applock_package_list", packages); }

    /** The locked list's packages, in a list of their own that the caller may change. */
    public List<String> getLockedPackages() {
        String list = getApplockPackageList();
        // Split keeps spaces and inner empties: "a, b" gives [a, " b"] and "a,,b" gives [a, "",
        // b], while a trailing comma in "a,b," gives [a, b].
        return TextUtils.isEmpty(list) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(list.split(",")));
    }

    public boolean getUsePasscode() { return getBoolean("use_passcode", false); }
    public void setUsePasscode(boolean use) { putBoolean("use_passcode", use); }

    public String getPasscode() { return getString("passcode"); }
    public void setPasscode(String passcode) { putString("passcode", passcode); }

    /** "" when no safe question is set. */
    public String getSafeQuestionId() { return prefs().getString("safe_question_id", ""); }
    /**
     * Setting null removes the key, so the id reads "" again and isSafeQuestionSet turns false.
     */
    public void setSafeQuestionId(String id) { putString("safe_question_id", id); }

    public String getSafeQuestionAnswer() { return getString("safe_question_answer"); }
    public void setSafeQuestionAnswer(String answer) { putString("safe_question_answer", answer); }

    /**
     * Only the id is checked; the answer may still be unset.
     */
    public boolean isSafeQuestionSet() { return !TextUtils.isEmpty(getSafeQuestionId()); }

    public boolean isUniversalLock() { return getBoolean("universal_lock", false); }
    public void setUniversalLock(boolean universal) { putBoolean("universal_lock", universal); }

    public boolean isActivated() { return getBoolean("activated", false); }
    public void setActivated(boolean activated) { putBoolean("activated", activated); }

    /**
     * Unset means the value of LockMode.LockWhenScreenOff.
     */
    public int getGlobalLockMode() { return getInt("global_lock_mode", AppLockLockedApp.LockMode.LockWhenScreenOff.getValue()); }
    public void setGlobalLockMode(int mode) { putInt("global_lock_mode", mode); }

    public int getLockTime() { return getInt("lock_time", 0); }
    public void setLockTime(int times) { putInt("lock_time", times); }

    public int getUnlockTimes() { return getInt("unlock_times", 0); }
    public void setUnlockTimes(int times) { putInt("unlock_times", times); }

    public long getLockScreenStayTime() { return getLong("lock_screen_stay_time"); }
    public void setLockScreenStayTime(long time) { putLong("lock_screen_stay_time", time); }

    public void setLockPageShown(boolean shown) { putBoolean("lock_page_shown", shown); }

    public long getFirstLaunchTime() { return getLong("first_launch_time"); }
    public void setFirstLaunchTime(long time) { putLong("first_launch_time", time); }

    /**
     * Both the timestamp and the count below read 0 before any promote notification is stored.
     */
    public long getPromoteNotificationTimestamp() { return getLong("promote_notification_timestamp"); }
    public void setPromoteNotificationTimestamp(long time) { putLong("promote_notification_timestamp", time); }

    public int getPromoteNotificationCount() { return getInt("promote_notification_count", 0); }
    public void setPromoteNotificationCount(int count) { putInt("promote_notification_count", count); }

    public long getRecommendTokenTimestamp() { return getLong("recommend_token_timestamp"); }
    public void setRecommendTokenTimestamp(long time) { putLong("recommend_token_timestamp", time); }

    public int getADDisplayTimes() { return getInt("ad_display_times", 0); }
    public void setADDisplayTimes(int times) { putInt("ad_display_times", times); }

    public boolean getShowRecommendCMSHintPoint() { return getBoolean("show_recommend_cms_hint_point", false); }
    public void setShowRecommendCMSHintPoint(boolean show) { putBoolean("show_recommend_cms_hint_point", show); }

    /**
     * A class name kept as text; null until set.
     */
    public String getDownloadClassName() { return getString("download_class_name"); }
    public void setDownloadClassName(String className) { putString("download_class_name", className); }

    /**
     * One key per package, "icon_color_" followed by the package name; 0 until a color is stored,
     * and this class removes none of them.
     */
    public int getAppIconMainColor(String packageName) { return getInt("icon_color_" + packageName, 0); }
    public void setAppIconMainColor(String packageName, int color) { putInt("icon_color_" + packageName, color); }

    /**
     * Unset means true, so the guide shows until it is turned off.
     */
    public boolean getShouldShowGuide() { return getBoolean("should_show_guide", true); }
    public void setShouldShowGuide(boolean show) { putBoolean("should_show_guide", show); }

    public int getChromeCheckResult() { return getInt("chrome_check_result", 0); }
    public void setChromeCheckResult(int result) { putInt("chrome_check_result", result); }

    /**
     * FingerprintManager adds one after each match by reading and then writing this count.
     */
    public int getFingerPrinterUnlockSuccessTimes() { return getInt("fingerprint_unlock_success_times", 0); }
    public void setFingerPrinterUnlockSuccessTimes(int times) { putInt("fingerprint_unlock_success_times", times); }

    /**
     * Unset means true, so a supported sensor counts as enabled until the user turns it off.
     */
    public boolean isFingerprintEnabled() { return getBoolean("fingerprint_enabled", true); }
    public void setFingerprintEnabled(boolean enabled) { putBoolean("fingerprint_enabled", enabled); }
}
