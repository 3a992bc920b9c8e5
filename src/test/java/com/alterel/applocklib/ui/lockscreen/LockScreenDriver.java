/*
 * Test-side driver for the library's lock screen service. Every method reaches the window through
 * AppLockLib.getIns().getService(), cast to AppLockServiceImpl, so the library must be initialized
 * first. reportInFront and screenOff send commands as intents, and the gesture helpers act on the
 * window view, laid out at 480 by 800 when it has no size. The helpers that act end with idle(0),
 * so main-looper work posted by the step has run before the caller asserts.
 */
package com.alterel.applocklib.ui.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alterel.applock.lockpattern.LockPatternView;
import com.alterel.applocklib.R;
import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.core.service.AppLockServiceImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: does the host's and the user's part on the lock screen - reports an app in front,
 * draws a pattern (its cells' digits, row * 3 + column) or types a PIN, and lets time pass.
 */
public class LockScreenDriver {
    public static AppLockServiceImpl service() {
        // Throws ClassCastException if the library holds a different service implementation.
        return (AppLockServiceImpl) AppLockLib.getIns().getService();
    }

    public static void reportInFront(String component) {
        Intent intent = new Intent().putExtra("applock_command", AppLockServiceImpl.COMMAND_APP_IN_FRONT)
                .putExtra(AppLockServiceImpl.EXTRA_COMPONENT, component);
        // The intent is handled only if the library recognises it as a service intent; otherwise
        // the call does nothing but idle.
        if (AppLockLib.isAppLockServiceIntent(intent)) {
            AppLockLib.getIns().getService().handleIntent(intent);
        }
        idle(0);
    }

    public static void screenOff() {
        // Sent directly, without the isAppLockServiceIntent check.
        AppLockLib.getIns().getService().handleIntent(new Intent().putExtra("applock_command", AppLockServiceImpl.COMMAND_SCREEN_OFF));
        idle(0);
    }

    /** Whether the app was entered: its unlock is remembered under the lock mode. */
    public static boolean isUnlocked(String packageName) {
        // The window's host is cast to LockScreenController, which answers whether the package's
        // unlock is remembered.
        return ((LockScreenController) service().getWindow().host).isUnlocked(packageName);
    }

    public static boolean isLockShown() {
        return service().getWindow().isShown();
    }

    /** The shown lock screen's window view, laid out at the given size when the window manager has not. */
    public static View windowView(int width, int height) {
        View root = service().getWindow().windowView;
        // A width of zero means the view was never laid out; a view that already has a size keeps
        // it, whatever size is passed.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        return root;
    }

    /**
     * Sends a down at the first cell's centre, four evenly spaced moves from each cell's centre to
     * the next, and an up at the last centre. In a view 480 wide, the cell centres are at x 80,
     * 240 and 400, so going from cell 0 to cell 1 moves through x 120, 160, 200 and 240. An empty
     * string sends only an up at (0, 0).
     */
    public static void drawPattern(String cells) {
        View view = windowView(480, 800).findViewById(R.id.lockpattern_pattern_layout);
        long down = SystemClock.uptimeMillis();
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < cells.length(); i++) {
            int cell = cells.charAt(i) - '0';
            float x = view.getWidth() * (cell % 3 + 0.5f) / 3;
            float y = view.getHeight() * (cell / 3 + 0.5f) / 3;
            // The i > 0 test skips the moves for the first cell, which gets the down instead.
            for (int step = 1; i > 0 && step <= 4; step++) {
                touch(view, down, MotionEvent.ACTION_MOVE, lastX + (x - lastX) * step / 4, lastY + (y - lastY) * step / 4);
            }
            if (i == 0) {
                touch(view, down, MotionEvent.ACTION_DOWN, x, y);
            }
            lastX = x;
            lastY = y;
        }
        touch(view, down, MotionEvent.ACTION_UP, lastX, lastY);
        idle(0);
    }

    private static void touch(View view, long down, int action, float x, float y) {
        // All events share the gesture's down time, and each is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses back on the lock screen's window, which has the focus. */
    public static void pressBack() {
        View root = windowView(480, 800);
        // Focus is requested first so that the back key goes to the window view; down and up share
        // one timestamp.
        root.requestFocus();
        long now = SystemClock.uptimeMillis();
        root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        idle(0);
    }

    /** Clicks the keypad's digits. */
    public static void typePin(String digits) {
        View root = windowView(480, 800);
        int[] ids = {R.id.applock_keypad_0, R.id.applock_keypad_1, R.id.applock_keypad_2, R.id.applock_keypad_3,
                R.id.applock_keypad_4, R.id.applock_keypad_5, R.id.applock_keypad_6, R.id.applock_keypad_7,
                R.id.applock_keypad_8, R.id.applock_keypad_9};
        // A non-digit character indexes outside the id table.
        for (char c : digits.toCharArray()) {
            root.findViewById(ids[c - '0']).performClick();
        }
        idle(0);
    }

    public static List<LockPatternView.Cell> cells(String digits) {
        List<LockPatternView.Cell> cells = new ArrayList<LockPatternView.Cell>();
        for (char c : digits.toCharArray()) {
            // Digit d becomes row d / 3 and column d % 3. For example, "01258" gives (0,0), (0,1),
            // (0,2), (1,2), (2,2), the same encoding drawPattern uses, so savePattern(cells(s))
            // matches drawPattern(s).
            cells.add(LockPatternView.Cell.of((c - '0') / 3, (c - '0') % 3));
        }
        return cells;
    }

    public static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs the tasks that fall due; 0
        // runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
