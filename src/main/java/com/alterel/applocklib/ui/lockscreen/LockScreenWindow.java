/*
 * Runs the full-screen lock overlay on top of SystemWindow. showForAppLock builds the views on
 * first use through the LockScreenHost, adds the window and points the lock view at the locked
 * component. The lock view reports user actions through a WindowListenerAdapter that calls back
 * into this window and its host. Leaving goes through leaveLockScreen, which either hides at once
 * or plays a closing animation and schedules hideWindow 500 ms later. hideWindow drops the window
 * view, so the next show rebuilds it. The showing and lockComponent pair is synchronized state
 * kept apart from SystemWindow's shown flag.
 */
package com.alterel.applocklib.ui.lockscreen;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.bridge.AppLockLog;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.utils.DensityUtil;
import com.alterel.applocklib.utils.AppLockUtils;
import com.alterel.applocklib.utils.LogUtil;
import com.alterel.applocklib.utils.ResourceUtil;

public class LockScreenWindow extends SystemWindow {
    /**
     * Must be set through setHost before any show, init or key event, since those paths call it
     * without a null check.
     */
    LockScreenHost host;
    /**
     * Created by initLockView; clearWindowView leaves it set. onScreenOff, onResumeWindow and
     * leaveLockScreenImmediately use it without a null check, so the views must have been built at
     * least once.
     */
    ILockScreenView lockScreenView;
    UnlockListener unlockCallback;
    private PowerManager powerManager; 
    /**
     * True from a successful initLockView until the next clearWindowView; while it is false,
     * showForAppLock rebuilds the views.
     */
    private boolean viewInitialized = false;
    public LockScreenWindow(Context context) {
        super(context);
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public void setHost(LockScreenHost host) {
        this.host = host;
    }
    
    
    /**
     * The host is told about leaving and release before the lock view hears of the screen going
     * off.
     */
    public void onScreenOff() {
        if (AppLockLog.DEBUG)
            AppLockLog.log("AppLock.LockService", "onScreenOff");
        notifyHostClosing();
        lockScreenView.onScreenOff();
    }

    public void onResumeWindow() {
        if (AppLockLog.DEBUG)
            AppLockLog.log("AppLock.LockService", "onResumeWindow");
        lockScreenView.onResumeLockScreen();
    }

    /**
     * Makes the window cover the whole screen with an alpha-capable format, then asks the host for
     * the content view and the lock view. The lock view's top margin is set to
     * DensityUtil.getTopOffset, so its layout params must be RelativeLayout params.
     */
    private void initLockView() {
        if (AppLockLog.DEBUG)
            AppLockLog.log("AppLock.LockService", "AppLockWindow initView");
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // On HONEYCOMB and later, adds sharedWindowFlag (hardware acceleration) to the flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            layoutParams.flags |= sharedWindowFlag;

            windowView = host.createContentView();
        if (windowView != null) {
            windowView.setFocusableInTouchMode(true);
            // Expects a main_title TextView in the content layout; without one, setText throws,
            // initWindowView catches it, and viewInitialized stays false.
            TextView textView = ((TextView)windowView.findViewById(ResourceUtil.getViewIdFor(context, "main_title")));
            textView.setText(AppLockUtils.getMainTitle(context));
        }
        // Runs even when createContentView returned null, so the host receives whatever window
        // view exists.
        lockScreenView = host.createLockView(windowView); 
        lockScreenView.setLockScreenListener(windowListener);
        ((RelativeLayout.LayoutParams)lockScreenView.getLayoutParams()).topMargin = DensityUtil.getTopOffset();
        if (AppLockLog.DEBUG)
            AppLockLog.log("AppLock.LockService", "AppLockWindow initView end");
    }

    @Override
    public void showWindow() {
        super.showWindow();
        // Re-arms leaveLockScreen so a new closing animation can play, and keeps the hide that a
        // closing left pending from taking this lock screen away.
        closing = false;
        handler.removeCallbacks(hideRunnable);
        if (lockScreenView != null) {
            lockScreenView.resetBackKey();
            lockScreenView.onShow(true, false);
        }
        if (windowView != null) {
            windowView.setOnKeyListener(onKeyListener);
        }
        host.onShow();

        // Clears the showing and lockComponent state on each show.
        setLockState(false, null); //clear state
        AppLockPref.getIns().setLockScreenStayTime(System.currentTimeMillis());
        AppLockLib.getIns().onLockWindowShow();
    }


    /**
     * True from the start of a closing animation until the next showWindow; while it is true,
     * later animated leave requests report false to their callback instead of animating again.
     */
    boolean closing = false;
    private ComponentName lastLockedComponent = null;
    private long lockTimestamp = 0;

    private boolean showing = false;
    private ComponentName lockComponent = null;

    /**
     * These accessors share this window's monitor, so a reader on another thread sees showing and
     * lockComponent as a matching pair.
     */
    public synchronized void setLockState(boolean showing, ComponentName component) {
        this.showing = showing;
        this.lockComponent = component;
    }
    
    public synchronized boolean isShowing() {
        return showing;
    }

    public synchronized ComponentName getLockComponent() {
        return lockComponent;
    }

    /**
     * A null component gives an empty package name; the lock view is configured only after the
     * window has been added.
     */
    public void showForAppLock(final ComponentName component, final boolean isFinishFirst) {
        if (AppLockLog.DEBUG)
            AppLockLog.log("AppLock.LockService", "showForAppLock " + component);
        if (!viewInitialized) {
            initWindowView();
        } 

        // The host may return null here, in which case no background is set.
        final View attachedView = host.attachWindowView(windowView);
        if (attachedView != null) {
            attachedView.setBackgroundColor(Color.BLACK);
        }

        // When no lock view has ever been created, nothing is shown.
        if (lockScreenView != null) {
            showWindow();
            // Errors while configuring the lock view are printed and swallowed; the window stays
            // shown.
            try {
                String packageName = "";
                if (component != null) {
                    packageName = component.getPackageName();
                }
                lockScreenView.setMode();
                lockScreenView.onPackageSet(packageName);
                lockScreenView.setLockPackageName(component);
                lockScreenView.onShow(true, false);
                lastLockedComponent = component;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Notifies the host of leaving and release, tells the lock view, detaches the key listener and
     * removes the window. It then drops the window view, so the next showForAppLock calls
     * initWindowView and the host's createContentView again.
     */
    @Override
    public void hideWindow() {
        notifyHostClosing();
        if (lockScreenView != null) {
            lockScreenView.onHide();
        }
        if (windowView != null) {
            windowView.setOnKeyListener(null);
        }
        super.hideWindow();
        host.onHide();
        clearWindowView();
        AppLockLib.getIns().onLeaveLockWindow();
    }
    
    private void notifyHostClosing() {
        if (host != null) {
            host.onLeave();
            host.onRelease();
        }
    }

    LeaveCallback leaveCallback = null;
    /**
     * Posted by leaveLockScreen after an animated leave; reusing this one instance lets showWindow
     * cancel it with removeCallbacks.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideWindow();
        }
    };

    public WindowListener getWindowListener() {
        return windowListener;
    }
    
    /**
     * None hides at once and reports true before returning. Any other animation makes the attached
     * view transparent, plays only while closing is false, and always schedules the hide. For
     * example, with two quick EnteringApp calls the first animates and passes on the lock view's
     * result, the second gets false at once, and both post hideRunnable; the second hideWindow
     * does nothing because the window is no longer shown.
     */
    public void leaveLockScreen(final ILockScreenView.ClosingAnimation animation, final LeaveCallback callback) {
        leaveCallback = callback;
        if (animation == ILockScreenView.ClosingAnimation.None) { //quickly leave lock screen
            leaveLockScreenImmediately();
            if (callback != null) {
                callback.onLeaveFinished(true);
            }
        } else {
            final View attachedView = host.attachWindowView(windowView);

            if (attachedView != null) {
                attachedView.setBackgroundColor(Color.TRANSPARENT);
            }
            
            if (!closing)  {
                visible = true;
                closing = true;
                //start a closing animation
                
                lockScreenView.closeLayout(new LeaveCallback(){

                    @Override
                    public void onLeaveFinished(boolean success) {
                        if (callback != null)
                            callback.onLeaveFinished(success);
                    }}, animation);
                
            } else {
                if (callback != null) {
                    callback.onLeaveFinished(false);
                }
            }
            if (AppLockLog.VERBOSE)
                LogUtil.log("AppLock.LockService","AppLockWindow.leaveLockScreen");
            // Scheduled whether or not the animation has reported back, so the overlay is removed
            // after 500 ms either way.
            handler.postDelayed(hideRunnable, 500);
        }
    }
    
    /**
     * Hides without animation, releases the lock view, then tells the unlock listener that the
     * lock screen was left.
     */
    public void leaveLockScreenImmediately() {
        hideWindow();
        lockScreenView.onRelease();
        if (AppLockLog.VERBOSE)
            LogUtil.log("AppLock.LockService","AppLockWindow.leaveLockScreenImmediately");
        if (unlockCallback != null)
            unlockCallback.onLockScreenLeft();
    }

    boolean visible = true;
    public void setUnlockCallback(UnlockListener unlockCallback) {
        this.unlockCallback = unlockCallback;
    }

    /**
     * Synchronized and guarded by viewInitialized, so views are built once per show cycle; a
     * failure is logged and leaves viewInitialized false, so the next call tries again.
     */
    public synchronized void initWindowView() {
        try {
            if (!viewInitialized) {
                initLockView();
                viewInitialized = true;
            }
        } catch (Exception e) {
            if (AppLockLog.VERBOSE)
                LogUtil.log("AppLock.LockService","Failed to init AppLock window view, e:"+e.toString());
            e.printStackTrace();
        }
    }

    /**
     * One adapter per window; it reaches back into this window's host, unlockCallback and
     * leaveLockScreen.
     */
    private WindowListener windowListener = new WindowListenerAdapter(this);

    /**
     * showWindow installs it on the window view and hideWindow removes it; every key goes to the
     * host, whose return value decides whether the key is consumed.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return host.onKeyEvent(keyCode, event);
        }  
    }; 

    /**
     * Drops only the window view and marks the views uninitialized; lockScreenView is kept.
     */
    public void clearWindowView() {
        try {
            if (viewInitialized && windowView != null) {
                windowView = null;
                viewInitialized = false;
                System.gc(); //to reduce the memory usage
            }
        } catch (Exception e) {
            if (AppLockLog.VERBOSE)
                LogUtil.log("AppLock.LockService","Failed to clear view object, e:"+e.toString());
        }
    }

    /**
     * Ignored until a lock view exists.
     */
    public void setViewMode(int mode) {
        if (lockScreenView != null) {
            lockScreenView.onStateChanged(mode);
        }
    }

}
