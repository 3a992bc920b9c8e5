/*
 * Turns pattern, keypad and fingerprint input into calls on one verify listener, tagging each
 * unlock with the method used. The owner calls onFinishInflate first, then start to reset the
 * entry and create the fingerprint handle, then onResume or retryFingerprint to begin identifying.
 * stop, onScreenOff and onLeave end the session. A handler on the constructing thread's looper
 * runs the delayed pattern clear and the icon update.
 */
package com.alterel.applocklib.ui.lockscreen.logic;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.alterel.applock.fingerprint.FingerprintManager;
import com.alterel.applock.lockpattern.LockPatternUtils;
import com.alterel.applock.lockpattern.LockPatternView;
import com.alterel.applock.lockpattern.OnPatternListener;
import com.alterel.applocklib.R;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.ui.AppLockKeypadController;
import com.alterel.applocklib.ui.KeypadListener;
import com.alterel.applocklib.ui.lockscreen.logic.fingerprint.FingerprintHandle;
import com.alterel.applocklib.ui.lockscreen.logic.fingerprint.FingerprintListener;
import com.alterel.applocklib.ui.lockscreen.ui.AppLockScreenView;

import java.util.List;

/**
 * Checks what the user enters on the lock screen - a pattern, the PIN or a finger - and tells the
 * verify listener. A wrong pattern, or one under four cells, shows Wrong for a second.
 */
public class LockStateLogic implements OnPatternListener, KeypadListener {
    /**
     * Passed as pwdType to onPasswordCorrect so the listener knows which input unlocked the app.
     */
    public static final int UNLOCK_PATTERN = 1;
    public static final int UNLOCK_PASSCODE = 2;
    public static final int UNLOCK_FINGERPRINT = 3;

    private final AppLockScreenView screen;
    private final FingerprintVerifyListener listener;
    /**
     * The no-argument Handler takes the looper of the thread that builds this object, so
     * everything posted to it runs on that thread.
     */
    private final Handler handler = new Handler();
    private boolean fingerprintEnabled;
    /**
     * Set by setFingerprintDisabled; while true, retryFingerprint refuses to start even when a
     * handle exists.
     */
    private boolean fingerprintDisabled = false;
    private FingerprintHandle fingerprintHandle = null;
    private LockPatternView patternView;
    private AppLockKeypadController keypad;

    /**
     * Posted one second after a wrong pattern; start, stop and onPatternStart remove it so it
     * cannot wipe a pattern that is being drawn.
     */
    private final Runnable clearPattern = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
        }
    };

    /**
     * Forwards fingerprint results: a match unlocks as UNLOCK_FINGERPRINT, a mismatch counts as a
     * wrong entry, and a sensor failure passes its reason on.
     */
    private final FingerprintListener fingerprintListener = new FingerprintListener() {
        @Override
        public void onIdentified(int finger) {
            listener.onPasswordCorrect(UNLOCK_FINGERPRINT);
        }

        @Override
        public void onIncorrectPassword(int finger) {
            listener.onPasswordIncorrect();
        }

        @Override
        public void onFailedIdentify(int reason) {
            listener.onFingerprintFailed(reason);
        }
    };

    /**
     * Delegates with the listener typed as its parent interface; startWithNewsFeed later finds it
     * again by instanceof and calls onReadyToUnlock.
     */
    public LockStateLogic(AppLockScreenView screen, boolean fingerprintEnabled, PasswordVerifyListener listener, boolean newsFeed) {
        this(screen, fingerprintEnabled, (FingerprintVerifyListener) listener);
    }

    public LockStateLogic(AppLockScreenView screen, boolean fingerprintEnabled, FingerprintVerifyListener listener) {
        this.screen = screen;
        this.fingerprintEnabled = fingerprintEnabled;
        this.listener = listener;
    }

    /**
     * start, onScreenOff and the pattern callbacks use patternView and keypad, so this must run
     * once the layout is inflated and before any of them.
     */
    public void onFinishInflate() {
        patternView = (LockPatternView) screen.findViewById(R.id.lockpattern_pattern_layout);
        patternView.setOnPatternListener(this);
        keypad = new AppLockKeypadController(screen.findViewById(R.id.keypad_layout_host), AppLockKeypadController.Style.LockScreen);
        keypad.setKeypadListener(this);
    }

    /**
     * Clears the entry, takes the stored passcode and makes the fingerprint report here.
     */
    public void start() {
        // Drops a clear still pending from an earlier wrong pattern before the grid is cleared
        // directly.
        handler.removeCallbacks(clearPattern);
        patternView.clearPattern();
        keypad.setPasscode(AppLockPref.getIns().getPasscode());
        keypad.reset();
        if (fingerprintEnabled) {
            fingerprintHandle = FingerprintManager.getInstance().createHandle(fingerprintListener);
        }
    }

    /**
     * A PasswordVerifyListener is told it can unlock only after start has reset the entry; any
     * other listener gets no extra call.
     */
    public void startWithNewsFeed() {
        start();
        if (listener instanceof PasswordVerifyListener) {
            ((PasswordVerifyListener) listener).onReadyToUnlock();
        }
    }

    /**
     * The handle is kept, so a later retryFingerprint can start a new session on it.
     */
    public void stop() {
        handler.removeCallbacks(clearPattern);
        if (fingerprintHandle != null) {
            fingerprintHandle.stop();
        }
    }

    public void onScreenOff() {
        stop();
        patternView.clearPattern();
        keypad.reset();
    }

    public void onResume() {
        retryFingerprint(false);
    }

    public void onLeave() {
        stop();
    }

    /**
     * Returns true only when a session was started. force skips just the lockout check; a missing
     * handle or setFingerprintDisabled(true) still returns false. Example: while locked out,
     * retryFingerprint(false) gives false and retryFingerprint(true) starts identifying.
     */
    public boolean retryFingerprint(boolean force) {
        if (fingerprintHandle == null || fingerprintDisabled || (!force && isFingerprintLocked())) {
            return false;
        }
        fingerprintHandle.start(true);
        return true;
    }

    public boolean isSupported() {
        return FingerprintManager.getInstance().isSupported();
    }

    public boolean isFingerprintLocked() {
        return FingerprintManager.getInstance().isLockedOut();
    }

    public void onFingerprintChecked() {
    }

    /**
     * Follows the fingerprint switch after a dialog changed it.
     */
    public void refreshState() {
        // The flag is reread from FingerprintManager instead of keeping the constructor's value.
        // When on, an existing handle is reused; when off, stopping and dropping the handle makes
        // retryFingerprint return false until fingerprint is enabled again.
        fingerprintEnabled = FingerprintManager.getInstance().isEnabled();
        if (fingerprintEnabled) {
            if (fingerprintHandle == null) {
                fingerprintHandle = FingerprintManager.getInstance().createHandle(fingerprintListener);
            }
            retryFingerprint(false);
        } else {
            stop();
            fingerprintHandle = null;
        }
    }

    /**
     * Clearing the flag restarts nothing; a caller must call retryFingerprint again.
     */
    public void setFingerprintDisabled(boolean disabled) {
        fingerprintDisabled = disabled;
        if (disabled) {
            stop();
        }
    }

    /**
     * Called from the icon fetch thread: the icon is set on the UI thread.
     */
    public void setLockIcon(final Drawable icon) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ((ImageView) screen.findViewById(R.id.applock_app_icon)).setImageDrawable(icon);
            }
        });
    }

    public void setMainColor(int color) {
        screen.findViewById(R.id.applock_title_bar).setBackgroundColor(color);
    }

    @Override
    public void onPatternStart() {
        handler.removeCallbacks(clearPattern);
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // A pattern under four cells fails before any check: a three-cell pattern is reported
        // wrong without calling checkPattern.
        if (pattern.size() >= 4 && LockPatternUtils.checkPattern(pattern)) {
            listener.onPasswordCorrect(UNLOCK_PATTERN);
        } else {
            patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            handler.postDelayed(clearPattern, 1000);
            listener.onPasswordIncorrect();
        }
    }

    @Override
    public void onComplete() {
        // Every keypad completion is reported as a passcode unlock; the stored passcode was handed
        // to the keypad in start.
        listener.onPasswordCorrect(UNLOCK_PASSCODE);
    }

    @Override
    public void onDigit(String digit) {
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void onClear() {
        // The keypad's clear event counts as a wrong entry for the listener.
        listener.onPasswordIncorrect();
    }
}
