package com.alterel.applocklib.ui.lockscreen.logic;

import android.content.ComponentName;

import com.alterel.applocklib.ui.lockscreen.DialogHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Records the unlocks of each app. An app unlocked often gets the lock-mode choice offered once,
 * as its pending guide.
 */
public class LockRecordLogic {
    private static final int GUIDE_UNLOCK_COUNT = 3;
    private final HashMap<String, Integer> unlocks = new HashMap<String, Integer>();
    private final HashSet<String> guided = new HashSet<String>();
    private String lastPackage = null;

    /**
     * A dialog left open for another app does not stay over this one.
     */
    public void onLockPackageSet(DialogHelper dialogHelper, String packageName, ComponentName component) {
        if (lastPackage != null && !lastPackage.equals(packageName)) {
            dialogHelper.dismissDialog();
        }
        lastPackage = packageName;
    }

    public void recordUnlock(String packageName) {
        Integer count = unlocks.get(packageName);
        unlocks.put(packageName, count == null ? 1 : count + 1);
    }

    public boolean hasPendingGuide(String packageName) {
        Integer count = unlocks.get(packageName);
        return count != null && count >= GUIDE_UNLOCK_COUNT && !guided.contains(packageName);
    }

    public void showPendingGuide(DialogHelper dialogHelper, String packageName, ComponentName component) {
        guided.add(packageName);
        dialogHelper.showDialogForApp(packageName, component);
    }
}
