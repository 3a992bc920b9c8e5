/*
 * Robolectric tests of the lock screen shown over locked apps, run through LockScreenDriver.
 * reportInFront simulates a foreground activity change, drawPattern and typePin feed input,
 * pressBack and screenOff stand for device events, and idle advances the clock. setUp locks the
 * notes and mail packages, sets a lock time of 1 and saves PATTERN. The tests cover wrong and
 * right patterns and PINs, leaving with back, and how each global lock mode decides whether mail
 * is locked again. enter asserts the lock is shown, draws PATTERN, waits 600 ms and asserts it is
 * gone.
 */
package com.alterel.applocklib.ui.lockscreen;

import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.cells;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.drawPattern;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.idle;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.isLockShown;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.isUnlocked;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.pressBack;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.reportInFront;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.screenOff;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.service;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import com.alterel.applock.lockpattern.LockPatternUtils;
import com.alterel.applock.lockpattern.PatternPasswordStore;
import com.alterel.applocklib.base.TestLib;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.core.app.AppLockLockedApp.LockMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private static final String MAIL = "com.example.mail/.Inbox";
    private static final String OTHER = "com.example.maps/.Main";
    private static final String PATTERN = "01258";

    @Before
    public void setUp() {
        TestLib.start();
        AppLockPref.getIns().setAppLockEnabled(true);
        AppLockPref.getIns().setApplockPackageList("com.example.notes,com.example.mail");
        // Past the first unlock, whose lock-mode dialog belongs to the lock screen's menu and dialogs.
        AppLockPref.getIns().setLockTime(1);
        LockPatternUtils.savePattern(cells(PATTERN));
    }

    @Test
    public void wrongPatternKeepsTheLockAndTheRightOneEntersTheApp() {
        // The pattern is kept salted: saved again, it is stored anew.
        String stored = PatternPasswordStore.getInstance().getPassword();
        LockPatternUtils.savePattern(cells(PATTERN));
        assertNotEquals(stored, PatternPasswordStore.getInstance().getPassword());
        // The maps package is not in the locked list, so no lock screen appears for it.
        reportInFront(OTHER);
        assertFalse(isLockShown());
        reportInFront(MAIL);
        assertTrue(isLockShown());
        // The lock screen is an application overlay window.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) service().getWindow().windowView.getLayoutParams()).type);
        // A wrong pattern keeps the lock, even after a longer wait than an unlock is given.
        drawPattern("03678");
        idle(1000);
        assertTrue(isLockShown());
        drawPattern(PATTERN);
        idle(600);
        assertFalse(isLockShown());
        // Mail reported in front again right after unlocking is not locked again.
        reportInFront(MAIL);
        assertFalse(isLockShown());
    }

    @Test
    public void backLeavesToTheLauncherWithoutEnteringTheApp() {
        // Back hides the lock without unlocking mail and starts the home screen instead.
        reportInFront(MAIL);
        pressBack();
        idle(600);
        assertFalse(isLockShown());
        assertFalse(isUnlocked("com.example.mail"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void patternsUnderFourCellsAreRefused() {
        // The 3-cell pattern is saved, but drawing the same three cells still does not unlock.
        LockPatternUtils.savePattern(cells("012"));
        reportInFront(MAIL);
        drawPattern("012");
        idle(600);
        assertTrue(isLockShown());
    }

    @Test
    public void pinKeypadEntersOnlyOnTheStoredPasscode() {
        // With the passcode switched on, the lock takes a PIN from the keypad; 2581 differs from
        // the stored 2580 in its last digit and is refused.
        AppLockPref.getIns().setUsePasscode(true);
        AppLockPref.getIns().setPasscode("2580");
        reportInFront(MAIL);
        typePin("2581");
        idle(600);
        assertTrue(isLockShown());
        typePin("2580");
        idle(600);
        assertFalse(isLockShown());
    }

    @Test
    public void lockModeDecidesWhetherTheAppIsLockedAgain() {
        // Under the mode left by setUp, mail stays unlocked across a switch to maps and back, but
        // screen-off locks it again.
        reportInFront(MAIL);
        enter();
        reportInFront(OTHER);
        reportInFront(MAIL);
        assertFalse(isLockShown());
        screenOff();
        reportInFront(MAIL);
        assertTrue(isLockShown());

        // LockWhenExitApp: mail reported again while still in front stays unlocked, but leaving to
        // maps and returning locks it.
        AppLockPref.getIns().setGlobalLockMode(LockMode.LockWhenExitApp.getValue());
        enter();
        reportInFront(MAIL);
        assertFalse(isLockShown());
        reportInFront(OTHER);
        reportInFront(MAIL);
        assertTrue(isLockShown());

        // LockWhenIdle: six minutes spent inside mail do not lock it.
        AppLockPref.getIns().setGlobalLockMode(LockMode.LockWhenIdle.getValue());
        enter();
        idle(6 * 60 * 1000);
        reportInFront(MAIL);
        assertFalse(isLockShown());
        // Four minutes away, with the screen off, do not lock it either; six minutes away do. The
        // limit therefore lies between four and six minutes.
        reportInFront(OTHER);
        screenOff();
        idle(4 * 60 * 1000);
        reportInFront(MAIL);
        assertFalse(isLockShown());
        reportInFront(OTHER);
        idle(6 * 60 * 1000);
        reportInFront(MAIL);
        assertTrue(isLockShown());
    }

    @Test
    public void aLockScreenShownWhileTheLastClosesStays() {
        // Notes comes to the front before the 600 ms that unlocking mail takes have passed. Its
        // lock screen must survive mail's lock closing, which enter then checks and clears.
        reportInFront(MAIL);
        drawPattern(PATTERN);
        reportInFront("com.example.notes/.Main");
        idle(600);
        enter();
    }

    private void enter() {
        assertTrue(isLockShown());
        drawPattern(PATTERN);
        idle(600);
        assertFalse(isLockShown());
    }
}
