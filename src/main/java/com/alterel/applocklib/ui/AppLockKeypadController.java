/*
 * The controller attaches itself as click listener to the ten digit keys and the delete key of the
 * given view, and a PinDotsView holds the digits entered. Each digit is compared with the passcode
 * only when the entry reaches the passcode's length. Callbacks go to an optional KeypadListener
 * for each digit, delete, completion and clear.
 */
package com.alterel.applocklib.ui;

import android.os.Handler;
import android.view.View;

import com.alterel.applocklib.R;

/**
 * The PIN keypad: digit and delete keys feed the dots. A full-length entry equal to the passcode
 * completes; any other shows the error state and is cleared half a second later.
 */
public class AppLockKeypadController implements View.OnClickListener {
    public enum Style {
        Setting, LockScreen, Compact
    }

    /**
     * A key's index in this array is its digit: DIGIT_IDS[7] yields "7".
     */
    private static final int[] DIGIT_IDS = {R.id.applock_keypad_0, R.id.applock_keypad_1, R.id.applock_keypad_2,
            R.id.applock_keypad_3, R.id.applock_keypad_4, R.id.applock_keypad_5, R.id.applock_keypad_6,
            R.id.applock_keypad_7, R.id.applock_keypad_8, R.id.applock_keypad_9};

    private final PinDotsView dots;
    /**
     * Bound to the looper of the thread that builds the controller, which must therefore have one;
     * the delayed clear runs on it.
     */
    private final Handler handler = new Handler();
    private KeypadListener listener;
    private String passcode = "";
    /**
     * True between a wrong entry and its delayed clear; every key is ignored in that time.
     */
    private boolean clearing = false;

    /**
     * Clears the dots after a wrong entry, then tells the listener through onClear.
     */
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            reset();
            if (listener != null) {
                listener.onClear();
            }
        }
    };

    public AppLockKeypadController(View view, Style style) {
        dots = new PinDotsView(this, view, style);
        for (int id : DIGIT_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        view.findViewById(R.id.applock_keypad_delete).setOnClickListener(this);
    }

    public void setKeypadListener(KeypadListener listener) {
        this.listener = listener;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode == null ? "" : passcode;
    }

    /**
     * Removes any pending clear first, so a reset during the error pause does not later fire
     * onClear.
     */
    public void reset() {
        handler.removeCallbacks(clearRunnable);
        clearing = false;
        dots.reset();
    }

    @Override
    public void onClick(View v) {
        if (clearing) {
            return;
        }
        // Delete never triggers the passcode comparison.
        if (v.getId() == R.id.applock_keypad_delete) {
            dots.deleteDigit();
            if (listener != null) {
                listener.onDelete();
            }
            return;
        }
        // A view that matches no digit key adds nothing but still reaches the comparison below.
        for (int i = 0; i < DIGIT_IDS.length; i++) {
            if (v.getId() == DIGIT_IDS[i]) {
                String digit = String.valueOf(i);
                dots.appendDigit(digit);
                if (listener != null) {
                    listener.onDigit(digit);
                }
            }
        }
        String entered = dots.getPasscode();
        // Example with passcode "1234": after "123" nothing happens. "1234" shows the ok state and
        // calls onComplete. "1235" shows the error state and clears after 500 ms.
        if (entered.length() == passcode.length()) {
            if (entered.equals(passcode)) {
                dots.showOkState();
                if (listener != null) {
                    listener.onComplete();
                }
            } else {
                dots.showErrorState();
                clearing = true;
                handler.postDelayed(clearRunnable, 500);
            }
        }
    }
}
