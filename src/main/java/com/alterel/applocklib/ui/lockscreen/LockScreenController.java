package com.alterel.applocklib.ui.lockscreen;

import android.content.ComponentName;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.alterel.applock.lockpattern.LockPatternUtils;
import com.alterel.applock.lockpattern.LockPatternView;
import com.alterel.applocklib.R;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.core.app.AppLockLockedApp.LockMode;
import com.alterel.applocklib.ui.ScreenStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lock screen's host: builds its views, checks credentials, and remembers the apps unlocked
 * under the lock mode - until the screen goes off, for five minutes after the app was left, or
 * until the app is left.
 */
public class LockScreenController implements LockScreenHost, UnlockListener {
    static final long IDLE_TIMEOUT = 5 * 60 * 1000L;

    private final Context context;
    private final LockScreenWindow window;
    /** Unlocked package -> when it was unlocked or last seen in front. */
    private final HashMap<String, Long> unlockedPackages = new HashMap<String, Long>();
    private String frontPackage = null;
    private ILockScreenView lockView;
    private ScreenStateListener callback;

    public LockScreenController(Context context, LockScreenWindow window) {
        this.context = context;
        this.window = window;
        window.setHost(this);
        window.setUnlockCallback(this);
    }

    private LockMode getLockMode() {
        return LockMode.valueOf(AppLockPref.getIns().getGlobalLockMode());
    }

    /**
     * Tells the app now in front; an app that stays in front stays in use, the app that was left
     * starts its idle time, or is locked again when it locks on exit.
     */
    public synchronized void onAppInFront(String packageName) {
        if (frontPackage != null && unlockedPackages.containsKey(frontPackage)) {
            if (getLockMode() == LockMode.LockWhenExitApp && !frontPackage.equals(packageName)) {
                unlockedPackages.remove(frontPackage);
            } else {
                unlockedPackages.put(frontPackage, SystemClock.elapsedRealtime());
            }
        }
        frontPackage = packageName;
    }

    public synchronized boolean isUnlocked(String packageName) {
        Long time = unlockedPackages.get(packageName);
        if (time != null && getLockMode() == LockMode.LockWhenIdle && SystemClock.elapsedRealtime() - time > IDLE_TIMEOUT) {
            unlockedPackages.remove(packageName);
            return false;
        }
        return time != null;
    }

    public synchronized void onScreenOff() {
        if (getLockMode() == LockMode.LockWhenScreenOff) {
            unlockedPackages.clear();
        }
    }

    public synchronized void onLockModeChanged() {
        unlockedPackages.clear();
    }

    public synchronized void saveUnlockedPackage(String packageName) {
        unlockedPackages.put(packageName, SystemClock.elapsedRealtime());
    }

    /** Locks the shown app again and lets the lock view take hold. */
    public synchronized void lock() {
        ComponentName component = window.getLockComponent();
        if (component != null) {
            unlockedPackages.remove(component.getPackageName());
        }
        if (callback != null) {
            callback.onAutoRelock();
        }
    }

    /** A dialog over the lock screen was cancelled: the lock screen goes on. */
    public void cancel() {
        window.onResumeWindow();
    }

    public void close() {
        window.leaveLockScreen(ILockScreenView.ClosingAnimation.None, null);
    }

    /**
     * The pattern as its cells' digits (row * 3 + column), or the PIN when a passcode is in use.
     */
    @Override
    public void verifyCredential(String password, ScreenStateListener listener) {
        boolean right;
        if (AppLockPref.getIns().getUsePasscode()) {
            right = password.equals(AppLockPref.getIns().getPasscode());
        } else {
            List<LockPatternView.Cell> cells = new ArrayList<LockPatternView.Cell>();
            for (char c : password.toCharArray()) {
                if (c >= '0' && c <= '8') {
                    cells.add(LockPatternView.Cell.of((c - '0') / 3, (c - '0') % 3));
                }
            }
            right = cells.size() == password.length() && cells.size() >= 4 && LockPatternUtils.checkPattern(cells);
        }
        ComponentName component = window.getLockComponent();
        if (right && component != null) {
            window.getWindowListener().onAppEntered(component.getPackageName());
        } else if (listener != null) {
            listener.onAutoRelock();
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return lockView != null && ((View) lockView).dispatchKeyEvent(event);
    }

    @Override
    public View attachWindowView(View windowView) {
        return windowView;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onLeave() {
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.applock_lock_screen_window, null);
    }

    @Override
    public ILockScreenView createLockView(View windowView) {
        lockView = (ILockScreenView) windowView.findViewById(R.id.applock_lock_screen_view);
        return lockView;
    }

    @Override
    public void setCallback(ScreenStateListener listener) {
        callback = listener;
    }

    @Override
    public void onFinish() {
        close();
    }

    @Override
    public void onAppUnlocked(String packageName) {
        saveUnlockedPackage(packageName);
    }

    @Override
    public void onLockScreenLeft() {
    }
}
