/*
 * Robolectric tests of the lock screen's overflow menu and its dialogs, driven through the
 * LockScreenDriver helpers. setUp enables locking for two packages, sets a lock time of 1, saves
 * the pattern and reports the mail activity in front, so each test begins with the lock screen
 * shown. menuItem opens the menu from the lock window and returns one of its items. nextActivity
 * takes the next activity intent the app started. The tests check where each menu item leads, how
 * "forgot pattern" picks its branch from the safe question and the network, and the lock-mode
 * choice offered on a first unlock.
 */
package com.alterel.applocklib.ui.lockscreen;

import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.cells;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.drawPattern;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.idle;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.isLockShown;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.reportInFront;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.windowView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.alterel.applock.lockpattern.LockPatternUtils;
import com.alterel.applocklib.R;
import com.alterel.applocklib.base.TestLib;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.core.app.AppLockLockedApp.LockMode;
import com.alterel.applocklib.ui.VerifyUserDialogTest;
import com.alterel.applocklib.ui.activity.AppLockOAuthActivity;
import com.alterel.applocklib.ui.activity.AppLockSafeQuestionActivity;
import com.alterel.intruder.ui.IntruderSelfiePhotoGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LockScreenMenuTest {
    private static final String MAIL = "com.example.mail/.Inbox";
    private Application app;

    @Before
    public void setUp() {
        app = (Application) TestLib.start();
        AppLockPref.getIns().setAppLockEnabled(true);
        AppLockPref.getIns().setApplockPackageList("com.example.notes,com.example.mail");
        // A lock time of 1 skips the first-unlock lock-mode dialog.
        // firstUnlockOffersTheLockModeChoice sets it back to 0 to get that dialog.
        AppLockPref.getIns().setLockTime(1);
        // Every unlock in these tests uses this same cell string, whether through drawPattern or
        // VerifyUserDialogTest.draw.
        LockPatternUtils.savePattern(cells("01258"));
        // Mail is in the locked package list, so this leaves its lock screen shown before each
        // test.
        reportInFront(MAIL);
    }

    /**
     * Lays out the lock window at 480x800 and opens the menu with the title bar's right button.
     * The visibility assert makes a failed open fail here, not later as a null item.
     */
    private View menuItem(int id) {
        View root = windowView(480, 800);
        root.findViewById(R.id.main_title_btn_right).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.menu_main_layout).getVisibility());
        return root.findViewById(id);
    }

    /**
     * Each call consumes the intent it returns, so repeated calls walk the started activities in
     * order. It gives null once none are left, which forgotPatternTakesItsBranch relies on.
     */
    private Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        // The intruder item starts the selfie grid and closes the menu, which is then gone from
        // the window.
        menuItem(R.id.applock_menu_item_intruder).performClick();
        assertEquals(IntruderSelfiePhotoGridActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertNull(windowView(480, 800).findViewById(R.id.menu_main_layout));

        // The lock-setting item puts a settings panel into the window; picking its 5-minute option
        // stores LockWhenIdle as the global lock mode.
        menuItem(R.id.applock_menu_item_lock_setting).performClick();
        View settings = windowView(480, 800).findViewById(R.id.remember_me_5min);
        settings.performClick();
        assertEquals(LockMode.LockWhenIdle.getValue(), AppLockPref.getIns().getGlobalLockMode());
        // Two levels up from the option is the panel root that holds the title bar. Its left
        // button removes the panel and leaves the lock screen in place.
        View settingsRoot = (View) settings.getParent().getParent();
        settingsRoot.findViewById(R.id.custom_title_layout_left).performClick();
        assertNull(windowView(480, 800).findViewById(R.id.remember_me_5min));
        assertTrue(isLockShown());

        // The disable-lock item asks for the pattern first. Once it is drawn and 600 ms pass, the
        // lock hides and mail is dropped from the package list.
        menuItem(R.id.applock_menu_item_disable_lock).performClick();
        View check = windowView(480, 800).findViewById(R.id.applock_setting_root_layout);
        VerifyUserDialogTest.draw(check, "01258");
        idle(600);
        assertFalse(isLockShown());
        assertEquals("com.example.notes", AppLockPref.getIns().getApplockPackageList());
        // Leaving to an unlocked app and coming back does not lock mail again, since it is no
        // longer in the list.
        reportInFront("com.example.maps/.Main");
        reportInFront(MAIL);
        assertFalse(isLockShown());
    }

    @Test
    public void forgotPatternTakesItsBranch() {
        // With a safe question set, "forgot pattern" opens the safe-question screen flagged as a
        // password reset.
        AppLockPref.getIns().setSafeQuestionId("app_lock_safe_question_one");
        menuItem(R.id.applock_menu_item_forget_pattern).performClick();
        Intent intent = nextActivity();
        assertEquals(AppLockSafeQuestionActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("password_reset", false));

        // With an empty question id it goes to the account sign-in screen instead; this empty id
        // also holds for the third click.
        AppLockPref.getIns().setSafeQuestionId("");
        menuItem(R.id.applock_menu_item_forget_pattern).performClick();
        assertEquals(AppLockOAuthActivity.class.getName(), nextActivity().getComponent().getClassName());

        // Removing the active network is done only before the third click. That click starts no
        // activity; it shows a dialog titled with the forget-pattern string instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        menuItem(R.id.applock_menu_item_forget_pattern).performClick();
        assertNull(nextActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.al_forget_pattern), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void firstUnlockOffersTheLockModeChoice() {
        // A lock time of 0 marks this as the first unlock, which brings up the lock-mode dialogs
        // after the right pattern.
        AppLockPref.getIns().setLockTime(0);
        drawPattern("01258");
        idle(600);
        // The lock stays shown while the first-unlock notice is up.
        assertTrue(isLockShown());
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.al_first_time_unlock_title), ((TextView) notice.findViewById(R.id.title)).getText().toString());
        // OK on the notice closes it and opens the lock-mode choice, which is then the latest
        // dialog.
        notice.findViewById(R.id.btn_ok).performClick();
        assertFalse(notice.isShowing());
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel on the choice stores LockWhenIdle and closes it; only after that does the lock
        // hide and mail count as unlocked.
        choice.findViewById(R.id.btn_cancel).performClick();
        assertEquals(LockMode.LockWhenIdle.getValue(), AppLockPref.getIns().getGlobalLockMode());
        assertFalse(choice.isShowing());
        idle(600);
        assertFalse(isLockShown());
        assertTrue(LockScreenDriver.isUnlocked("com.example.mail"));
    }
}
