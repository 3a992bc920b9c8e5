/*
 * Tests VerifyUserDialog and AppLockLockSettingView inside a view tree laid out by hand, outside
 * any window. Each test starts the library and saves pattern "01258". The draw and type helpers
 * simulate a swipe over the pattern grid and clicks on the keypad. The callback appends each
 * outcome to events, so assertions compare the order of calls as one string.
 */
package com.alterel.applocklib.ui;

import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.cells;
import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.alterel.applock.lockpattern.LockPatternUtils;
import com.alterel.applocklib.R;
import com.alterel.applocklib.base.TestLib;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.core.app.AppLockLockedApp.LockMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerifyUserDialogTest {
    private Context context;
    /**
     * Receives "success;", "forgot;" and "cancel;" from the callback, in the order they are
     * called.
     */
    private final StringBuilder events = new StringBuilder();
    private final VerifyUserCallback callback = new VerifyUserCallback() {
        public void onVerifySuccess() { events.append("success;"); }
        public void onForgotPattern() { events.append("forgot;"); }
        public void onCancel() { events.append("cancel;"); }
    };

    @Before
    public void setUp() {
        context = TestLib.start();
        LockPatternUtils.savePattern(cells("01258"));
    }

    /**
     * Inflates the setting root with no parent and lays it out at exactly 480 by 800, so child
     * views have non-zero sizes for touch coordinates.
     */
    private ViewGroup root() {
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.applock_setting_root, null);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return root;
    }

    /**
     * Re-lays out the root, then sends a down at the first cell's centre, a move to each later
     * cell's centre and an up at the last. Unlike LockScreenDriver.drawPattern, it adds no moves
     * between cells. An empty string sends nothing.
     */
    public static void draw(View root, String cells) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        View view = root.findViewById(R.id.lockpattern_pattern_layout);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length(); i++) {
            int cell = cells.charAt(i) - '0';
            // Digit d sits at column d % 3 and row d / 3. For 5 that gives x = width * 2.5 / 3 and
            // y = height * 1.5 / 3: the centre of the right cell in the middle row.
            float x = view.getWidth() * (cell % 3 + 0.5f) / 3;
            float y = view.getHeight() * (cell / 3 + 0.5f) / 3;
            // Every event shares the same down time and event time.
            MotionEvent event = MotionEvent.obtain(down, down, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0);
            view.dispatchTouchEvent(event);
            if (i == cells.length() - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        idle(0);
    }

    @Test
    public void patternCheckVerifiesTheUser() {
        ViewGroup root = root();
        // With the flag true, the root shows the disable-lock title, and its left title button and
        // forgot item report cancel and forgot.
        new VerifyUserDialog(root, true, callback);
        assertEquals(context.getString(R.string.al_lock_screen_disable_lock),
                ((TextView) root.findViewById(R.id.lockpattern_title)).getText().toString());
        draw(root, "012");
        draw(root, "03678");
        // "012" and the wrong "03678" call nothing back; a second of looper time then runs any
        // delayed work before the correct pattern.
        idle(1000);
        assertEquals("", events.toString());
        draw(root, "01258");
        assertEquals("success;", events.toString());
        root.findViewById(R.id.custom_title_layout_left).performClick();
        root.findViewById(R.id.applock_menu_item_forgot_pattern).performClick();
        // The callbacks arrive in click order: cancel from the left title button, then forgot from
        // the menu item.
        assertEquals("success;cancel;forgot;", events.toString());

        ViewGroup plain = root();
        new VerifyUserDialog(plain, false, callback);
        draw(plain, "01258");
        // With the flag false, a correct pattern empties the root and makes no callback.
        assertEquals(0, plain.getChildCount());
        assertEquals("success;cancel;forgot;", events.toString());
    }

    @Test
    public void pinCheckVerifiesTheUser() {
        // With the passcode switch on, the dialog checks keypad entry against the saved passcode
        // instead of the pattern.
        AppLockPref.getIns().setUsePasscode(true);
        AppLockPref.getIns().setPasscode("2580");
        ViewGroup root = root();
        new VerifyUserDialog(root, true, callback);
        type(root, "2581");
        idle(600);
        assertEquals("", events.toString());
        // Success comes as soon as the fourth correct digit is clicked, with no confirm button.
        type(root, "2580");
        assertEquals("success;", events.toString());
    }

    /**
     * Clicks the keypad button for each character; a non-digit character indexes outside the id
     * table.
     */
    private static void type(View root, String digits) {
        int[] ids = {R.id.applock_keypad_0, R.id.applock_keypad_1, R.id.applock_keypad_2, R.id.applock_keypad_3,
                R.id.applock_keypad_4, R.id.applock_keypad_5, R.id.applock_keypad_6, R.id.applock_keypad_7,
                R.id.applock_keypad_8, R.id.applock_keypad_9};
        for (char c : digits.toCharArray()) {
            root.findViewById(ids[c - '0']).performClick();
        }
    }

    @Test
    public void settingViewChoosesTheLockMode() {
        AppLockLockSettingView view = (AppLockLockSettingView) LayoutInflater.from(context)
                .inflate(R.layout.applock_lock_setting_view, null);
        // The session option is checked before any click.
        assertTrue(((CheckedTextView) view.findViewById(R.id.remember_me_session)).isChecked());
        view.findViewById(R.id.remember_me_5min).performClick();
        // Clicking the 5-minute option stores LockWhenIdle and unchecks the session option; the
        // disable option stores LockWhenExitApp.
        assertEquals(LockMode.LockWhenIdle.getValue(), AppLockPref.getIns().getGlobalLockMode());
        assertFalse(((CheckedTextView) view.findViewById(R.id.remember_me_session)).isChecked());
        view.findViewById(R.id.remember_me_disable).performClick();
        assertEquals(LockMode.LockWhenExitApp.getValue(), AppLockPref.getIns().getGlobalLockMode());
        final boolean[] dismissed = new boolean[1];
        view.setDismissListener(new Dismissable() {
            public void dismiss() { dismissed[0] = true; }
        });
        view.findViewById(R.id.custom_title_layout_left).performClick();
        // The left title button calls the dismiss listener set on the view.
        assertTrue(dismissed[0]);
    }
}
