/*
 * Exercises fingerprint unlock on the lock screen service's window through Robolectric's
 * ShadowFingerprintManager. setUp locks com.example.mail, saves pattern "01258", reports the mail
 * component in front and waits until the library's FingerprintManager reports needsRestart. Each
 * test then makes the shadow sensor succeed or fail, or works the lock screen menu. It checks the
 * window, the remembered unlock, toasts, and the manager's lock-out and enable state. The manager
 * comes from a static getInstance, so setUp resets it before every test.
 */
package com.alterel.applocklib.ui.lockscreen;

import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.cells;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.idle;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.isLockShown;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.isUnlocked;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.pressBack;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.reportInFront;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.typePin;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.windowView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.alterel.applock.fingerprint.FingerprintManager;
import com.alterel.applock.lockpattern.LockPatternUtils;
import com.alterel.applocklib.R;
import com.alterel.applocklib.base.TestLib;
import com.alterel.applocklib.bridge.AppLockPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FingerprintUnlockTest {
    /**
     * A package/activity component whose package is the one put on the lock list.
     */
    private static final String MAIL = "com.example.mail/.Inbox";
    private Context context;
    private ShadowFingerprintManager sensor;

    @Before
    public void setUp() {
        context = TestLib.start();
        AppLockPref.getIns().setAppLockEnabled(true);
        AppLockPref.getIns().setApplockPackageList("com.example.mail");
        AppLockPref.getIns().setLockTime(1);
        // Keeps the guide dialog, which the dialog test below opens itself, off the screen.
        AppLockPref.getIns().setShouldShowGuide(false);
        LockPatternUtils.savePattern(cells("01258"));
        // The platform service's shadow is set to report hardware and enrolled fingerprints, so
        // the library offers fingerprint unlock.
        sensor = Shadow.extract(context.getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        FingerprintManager.getInstance().reset();
        reportInFront(MAIL);
        awaitListening();
    }

    /** FingerprintStateTask starts identification on its own thread. */
    private void awaitListening() {
        for (int i = 0; i < 200 && !FingerprintManager.getInstance().needsRestart(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        idle(0);
        assertTrue(FingerprintManager.getInstance().needsRestart());
    }

    @Test
    public void recognisedFingerEntersTheApp() {
        assertTrue(isLockShown());
        sensor.authenticationSucceeds();
        // 600 ms of looper time lets the lock screen close and record the unlock.
        idle(600);
        assertFalse(isLockShown());
        assertTrue(isUnlocked("com.example.mail"));
    }

    @Test
    public void backFromTheDisableLockCheckResumesTheLockScreensFingerprint() {
        View root = windowView(480, 800);
        // The right title button opens the menu, and its disable-lock item opens the verification
        // inside the setting root. Backing out with the left title button must restart listening,
        // which awaitListening then waits for.
        root.findViewById(R.id.main_title_btn_right).performClick();
        root.findViewById(R.id.applock_menu_item_disable_lock).performClick();
        root.findViewById(R.id.applock_setting_root_layout).findViewById(R.id.custom_title_layout_left).performClick();
        awaitListening();
        sensor.authenticationSucceeds();
        idle(600);
        assertFalse(isLockShown());
        assertTrue(isUnlocked("com.example.mail"));
    }

    @Test
    public void fiveFailuresLockFingerprintOutWithAToast() {
        // Four failures give no toast and no lock-out.
        for (int i = 0; i < 4; i++) {
            sensor.authenticationFails();
        }
        assertNull(ShadowToast.getLatestToast());
        assertFalse(FingerprintManager.getInstance().isLockedOut());
        // The fifth failure shows the too-many-attempts toast and locks fingerprint out.
        sensor.authenticationFails();
        assertEquals(context.getString(R.string.applock_fingerprint_verify_failed_too_many_attempts),
                ShadowToast.getTextOfLatestToast());
        assertTrue(FingerprintManager.getInstance().isLockedOut());
        // Identification has stopped; the lock screen stays until the pattern is drawn.
        assertFalse(FingerprintManager.getInstance().needsRestart());
        assertTrue(isLockShown());
        // 31 seconds of looper time ends the lock-out.
        idle(31000);
        assertFalse(FingerprintManager.getInstance().isLockedOut());
    }

    @Test
    public void theKeypadLockScreenShowsTheFingerprintHintAfterALockOut() {
        // Switches to PIN, leaves the lock screen with back, and reports the app again so that a
        // new lock screen with the keypad appears.
        AppLockPref.getIns().setUsePasscode(true);
        AppLockPref.getIns().setPasscode("2580");
        pressBack();
        idle(600);
        reportInFront(MAIL);
        awaitListening();
        // Five failures, as in the lock-out test, lock fingerprint out on the keypad screen.
        for (int i = 0; i < 5; i++) {
            sensor.authenticationFails();
        }
        View root = windowView(480, 800);
        root.findViewById(R.id.main_title_btn_right).performClick();
        root.findViewById(R.id.applock_menu_item_fingerprint).performClick();
        // getLatestDialog returns the most recently shown dialog, here the fingerprint enable
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // After confirming, the hint text becomes visible; the PIN still unlocks.
        assertEquals(View.VISIBLE, root.findViewById(R.id.menu_fingerprint_hint_text).getVisibility());
        typePin("2580");
        idle(600);
        assertFalse(isLockShown());
    }

    @Test
    public void enableDialogTurnsFingerprintOffAndOn() {
        View root = windowView(480, 800);
        root.findViewById(R.id.main_title_btn_right).performClick();
        root.findViewById(R.id.applock_menu_item_fingerprint).performClick();
        // Cancel turns fingerprint off, shows the disabled toast and stops listening.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(context.getString(R.string.applock_fingerprint_disabled_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(FingerprintManager.getInstance().isEnabled());
        assertFalse(FingerprintManager.getInstance().needsRestart());

        // A later lock screen still offers the item, and does not listen while the switch is off.
        pressBack();
        idle(600);
        reportInFront(MAIL);
        // The new lock screen does not start listening while the switch is off.
        assertFalse(FingerprintManager.getInstance().needsRestart());
        root = windowView(480, 800);
        root.findViewById(R.id.main_title_btn_right).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.applock_menu_item_fingerprint).getVisibility());
        root.findViewById(R.id.applock_menu_item_fingerprint).performClick();
        // OK turns the switch back on; a success then unlocks the app.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(FingerprintManager.getInstance().isEnabled());
        sensor.authenticationSucceeds();
        idle(600);
        assertFalse(isLockShown());
    }
}
