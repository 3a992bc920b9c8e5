package com.alterel.applock.lockpattern;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alterel.applocklib.base.TestLib;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.utils.AppLockUtils;
import com.bellefen.encryptmanager.service.EncryptManagerClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EncryptedPatternTest {
    @Test
    public void aPatternIsSavedAndCheckedThroughTheEncryptService() {
        Context context = TestLib.start();
        PackageInfo vendor = new PackageInfo();
        vendor.packageName = AppLockUtils.ENCRYPT_SERVICE_PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(vendor);
        System.setProperty("robolectric.bindRealServices", "true");
        EncryptManagerClient.getInstance();
        shadowOf(Looper.getMainLooper()).idle();
        AppLockPref.getIns().setSafeQuestionId("app_lock_safe_question_one");

        LockPatternView.Cell a = LockPatternView.Cell.of(0, 0), b = LockPatternView.Cell.of(0, 1);
        LockPatternView.Cell c = LockPatternView.Cell.of(1, 1), d = LockPatternView.Cell.of(2, 2);
        LockPatternUtils.savePattern(Arrays.asList(a, b, c, d));
        // the service answers, not the library's own store
        PatternPasswordStore.getInstance().setPassword("");
        assertTrue(LockPatternUtils.checkPattern(Arrays.asList(a, b, c, d)));
        assertFalse(LockPatternUtils.checkPattern(Arrays.asList(d, c, b, a)));
        System.clearProperty("robolectric.bindRealServices");
    }
}
