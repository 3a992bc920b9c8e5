package com.alterel.applock.fingerprint;

import android.content.Context;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.SystemClock;

import com.alterel.applocklib.R;
import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.ui.lockscreen.logic.fingerprint.FingerprintHandle;
import com.alterel.applocklib.ui.lockscreen.logic.fingerprint.FingerprintListener;

/**
 * The app lock's fingerprint unlock over the system's FingerprintManager. One identify session runs
 * at a time and reports to the listener that started it. Five failed matches in a row lock
 * fingerprint out for 30 seconds, as the system does.
 */
public class FingerprintManager {
    /** onFailedIdentify reason: too many failed attempts, fingerprint is locked out. */
    public static final int REASON_TOO_MANY_ATTEMPTS = 3;
    /** onFailedIdentify reason: the sensor reported an error. */
    public static final int REASON_UNAVAILABLE = 1;
    private static final int MAX_FAILED_ATTEMPTS = 5;
    private static final long LOCKOUT_TIME = 30000;

    private static FingerprintManager instance;

    private FingerprintListener listener;
    private CancellationSignal session;
    private boolean active;
    private int failedAttempts;
    private long lockoutEnd;

    public static synchronized FingerprintManager getInstance() {
        if (instance == null) {
            instance = new FingerprintManager();
        }
        return instance;
    }

    private android.hardware.fingerprint.FingerprintManager sensor() {
        Context context = AppLockLib.getContext();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        return (android.hardware.fingerprint.FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /** The device has a fingerprint sensor. */
    public boolean isSupported() {
        android.hardware.fingerprint.FingerprintManager sensor = sensor();
        return sensor != null && sensor.isHardwareDetected();
    }

    /** At least one finger is enrolled in the system. */
    public boolean isInitialized() {
        return isSupported() && sensor().hasEnrolledFingerprints();
    }

    /** Supported, and the user has not turned fingerprint unlock off. */
    public boolean isEnabled() {
        return isSupported() && AppLockPref.getIns().isFingerprintEnabled();
    }

    public void setEnabled(boolean enabled) {
        AppLockPref.getIns().setFingerprintEnabled(enabled);
    }

    public boolean isMenuItemAvailable() {
        return isSupported();
    }

    /** The hint arrow points at the menu, so it is hidden when the menu has no fingerprint item. */
    public boolean shouldHideArrow() {
        return !isMenuItemAvailable();
    }

    public boolean shouldShowGuide() {
        return AppLockPref.getIns().getShouldShowGuide();
    }

    /** The guide still has something to offer while no finger is enrolled. */
    public boolean isGuidePending() {
        return !isInitialized();
    }

    public boolean isLockedOut() {
        return SystemClock.elapsedRealtime() < lockoutEnd;
    }

    /** A session is running and its start has not been marked inactive (setActive(false)). */
    public synchronized boolean isListening() {
        return session != null && active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** A session is running that a new start has to replace. */
    public synchronized boolean needsRestart() {
        return session != null;
    }

    public FingerprintHandle createHandle(FingerprintListener listener) {
        this.listener = listener;
        return new FingerprintHandle(listener);
    }

    /**
     * Starts a session, unless one is running, for the listener of the last handle created; results
     * go to whichever listener is registered when they arrive.
     */
    public void startIdentify(boolean restart) {
        startIdentify(listener, restart);
    }

    public synchronized void startIdentify(FingerprintListener listener, boolean restart) {
        this.listener = listener;
        if ((session != null && !restart) || isLockedOut() || !isInitialized()) {
            return;
        }
        cancelSession();
        session = new CancellationSignal();
        active = true;
        sensor().authenticate(null, session, 0, new SessionCallback(session), null);
    }

    /** Stops the session if it reports to listener. */
    public synchronized void stopIdentify(FingerprintListener listener) {
        if (listener == this.listener) {
            cancelSession();
        }
    }

    /** Stops any session and clears the failed attempts and the lock-out. */
    public synchronized void reset() {
        cancelSession();
        failedAttempts = 0;
        lockoutEnd = 0;
    }

    public CharSequence getHintText() {
        return AppLockLib.getContext().getText(isLockedOut()
                ? R.string.applock_fingerprint_verify_failed_too_many_attempts
                : R.string.applock_fingerprint_hint);
    }

    public CharSequence getFinishedHintText() {
        return AppLockLib.getContext().getText(R.string.applock_fingerprint_hint_finished);
    }

    private void cancelSession() {
        if (session != null) {
            CancellationSignal signal = session;
            session = null;
            signal.cancel();
        }
    }

    /** Results of one session; those of a session already stopped or replaced, or with no listener, are dropped. */
    private class SessionCallback extends android.hardware.fingerprint.FingerprintManager.AuthenticationCallback {
        private final CancellationSignal signal;

        SessionCallback(CancellationSignal signal) {
            this.signal = signal;
        }

        @Override
        public void onAuthenticationSucceeded(android.hardware.fingerprint.FingerprintManager.AuthenticationResult result) {
            FingerprintListener target;
            synchronized (FingerprintManager.this) {
                if (signal != session || listener == null) {
                    return;
                }
                session = null;
                failedAttempts = 0;
                target = listener;
            }
            AppLockPref.getIns().setFingerPrinterUnlockSuccessTimes(AppLockPref.getIns().getFingerPrinterUnlockSuccessTimes() + 1);
            // The public API does not tell which finger matched.
            target.onIdentified(0);
        }

        @Override
        public void onAuthenticationFailed() {
            FingerprintListener target;
            boolean lockedOut;
            synchronized (FingerprintManager.this) {
                if (signal != session || listener == null) {
                    return;
                }
                target = listener;
                lockedOut = ++failedAttempts >= MAX_FAILED_ATTEMPTS;
                if (lockedOut) {
                    lockoutEnd = SystemClock.elapsedRealtime() + LOCKOUT_TIME;
                    failedAttempts = 0;
                    cancelSession();
                }
            }
            if (lockedOut) {
                target.onFailedIdentify(REASON_TOO_MANY_ATTEMPTS);
            } else {
                target.onIncorrectPassword(0);
            }
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            FingerprintListener target;
            boolean lockedOut = errorCode == android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                    || errorCode == android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT;
            synchronized (FingerprintManager.this) {
                if (signal != session || listener == null) {
                    return;
                }
                session = null;
                target = listener;
                if (lockedOut) {
                    lockoutEnd = SystemClock.elapsedRealtime() + LOCKOUT_TIME;
                    failedAttempts = 0;
                }
            }
            target.onFailedIdentify(lockedOut ? REASON_TOO_MANY_ATTEMPTS : REASON_UNAVAILABLE);
        }
    }
}
