/*
 * Runs under Robolectric with the vendor's package installed and service binding switched on, so
 * the library binds the encrypt service as it starts. One test saves a pattern, blanks the
 * library's own stored password, and checks the right and the reversed pattern, so the service
 * alone decides. The other sets a safe question and answer, saves a pattern, and reads both back
 * straight from the service through the client's private field.
 */
package com.alterel.applock.lockpattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alterel.applocklib.base.TestLib;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.utils.AppLockUtils;
import com.bellefen.encryptmanager.service.EncryptManagerClient;
import com.bellefen.encryptmanager.service.MEncryptService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EncryptedPatternTest {
    /**
     * Four cells. The first test reverses them to get a pattern with the same cells in the wrong
     * order.
     */
    private final List<LockPatternView.Cell> pattern = Arrays.asList(LockPatternView.Cell.of(0, 0),
            LockPatternView.Cell.of(0, 1), LockPatternView.Cell.of(1, 1), LockPatternView.Cell.of(2, 2));

    /** The vendor's package is installed, then the library starts and the main thread runs. */
    @Before
    public void setUp() {
        PackageInfo vendor = new PackageInfo();
        vendor.packageName = AppLockUtils.ENCRYPT_SERVICE_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(vendor);
        // Set before TestLib.start, since starting the library is what binds the service.
        System.setProperty("robolectric.bindRealServices", "true");
        TestLib.start();
        // Running the queued main-thread work delivers onServiceConnected. Without it the client's
        // service stays null, saves are dropped and every check fails.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Cleared so tests run later in the same JVM do not bind real services.
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void theFirstPatternIsSavedAndCheckedThroughTheEncryptServiceWithNoSafeQuestion() {
        LockPatternUtils.savePattern(pattern);
        // the service answers, not the library's own store
        PatternPasswordStore.getInstance().setPassword("");
        assertTrue(LockPatternUtils.checkPattern(pattern));
        // Order matters: cells 3, 2, 1, 0 hold the same points yet must be rejected.
        assertFalse(LockPatternUtils.checkPattern(Arrays.asList(pattern.get(3), pattern.get(2), pattern.get(1), pattern.get(0))));
    }

    @Test
    public void theSafeQuestionAndAnswerAreSavedWithThePattern() throws Exception {
        AppLockPref.getIns().setSafeQuestionId("app_lock_safe_question_two");
        AppLockPref.getIns().setSafeQuestionAnswer("Rex");
        LockPatternUtils.savePattern(pattern);
        // service is private, so reflection reads it to ask the service directly what was stored.
        Field field = EncryptManagerClient.class.getDeclaredField("service");
        field.setAccessible(true);
        MEncryptService service = (MEncryptService) field.get(EncryptManagerClient.getInstance());
        // Type 0 matches the client's TYPE_TEXT. The null default would come back if nothing were
        // stored under the key.
        assertEquals("app_lock_safe_question_two", service.decryptData(EncryptManagerClient.KEY_QUESTION, 0, null));
        assertEquals("Rex", service.decryptData(EncryptManagerClient.KEY_ANSWER, 0, null));
    }
}
