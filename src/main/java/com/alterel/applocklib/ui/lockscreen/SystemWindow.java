/*
 * Holds one overlay window's WindowManager, view and layout parameters and tracks whether the view
 * has been added. showWindow adds windowView only when it is not shown, and hideWindow removes it
 * only when it is shown, each updating the lock-page-shown preference, so repeated calls do
 * nothing. Subclasses set windowView and adjust layoutParams before calling showWindow. Both
 * methods synchronize on the window, and WindowManager failures are logged instead of thrown.
 */
package com.alterel.applocklib.ui.lockscreen;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alterel.applocklib.bridge.AppLockLog;
import com.alterel.applocklib.bridge.AppLockPref;

import java.lang.reflect.Method;

/**
 * Basic window class (only contains window elements, without actual content view)
 *
 */
public class SystemWindow {
    protected Context context;
    protected WindowManager windowManager;
    protected View windowView;
    protected WindowManager.LayoutParams layoutParams;
    /**
     * A flag that subclasses OR into their layout flags; the static block sets it once to hardware
     * acceleration.
     */
    protected static final int sharedWindowFlag;

    static {
        sharedWindowFlag = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
    }

    /**
     * Created on the thread that constructs the window, so that thread must have a Looper, and
     * posted tasks such as PostHideTask run on it.
     */
    Handler handler = new Handler();
    public SystemWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // Below KitKat the window is TYPE_PHONE; from KitKat on it is TYPE_TOAST, and from O on,
        // where apps may not add toast windows, TYPE_APPLICATION_OVERLAY.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        : Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        ? WindowManager.LayoutParams.TYPE_TOAST
        : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        // Assigned rather than OR-ed, so these are the only base flags; subclasses add theirs
        // afterwards.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        try {
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } catch (NoSuchFieldError e) {
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    protected boolean shown = false;

    public synchronized boolean isShown() {
        return shown;
    }

    /**
     * The preference is cleared before removeView; if removeView throws, shown stays true while
     * the preference already reads false.
     */
    public synchronized void hideWindow() {
        if (AppLockLog.VERBOSE)
            AppLockLog.log("AppLock.sysWindow","Hide Window, has show %s " ,shown);
        if(shown && windowView != null && windowManager != null){
            try {
                AppLockPref.getIns().setLockPageShown(false);
                windowManager.removeView(windowView);
                // PostHideTask runs later on the handler's thread, not inside this call.
                postHideCallback();
                shown = false;
                if (AppLockLog.VERBOSE)
                    AppLockLog.log("AppLock.sysWindow","Window hide");
            } catch (Exception e) {
                if (AppLockLog.VERBOSE)
                    AppLockLog.log("AppLock.sysWindow","Window hide failed: ",e);
            }
        }
    }

    /**
     * Uses the same rule as the constructor and runs before each add, so it overwrites any type a
     * subclass set.
     */
    private void updateWindowType() {
        if (layoutParams != null) {
            layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            ? WindowManager.LayoutParams.TYPE_TOAST
                    : WindowManager.LayoutParams.TYPE_PHONE;
        }
    }

    public synchronized void showWindow() {
        if (AppLockLog.VERBOSE)
            AppLockLog.log("AppLock.sysWindow","Show Window , has show %s " ,shown);
        // If addView throws, shown stays false and the preference is not set, so a later call
        // tries again.
        if(!shown && windowView != null && windowManager != null && layoutParams != null){
            try {
                updateWindowType();
                windowManager.addView(windowView, layoutParams);
                AppLockPref.getIns().setLockPageShown(true);
                shown = true;
                if (AppLockLog.VERBOSE)
                    AppLockLog.log("AppLock.sysWindow","Window showed");
            } catch (Exception e) {
                Log.e("AppLock.sysWindow", "Window show failed", e);
            }
        }
    } 

    private void postHideCallback() {
        handler.post(new PostHideTask(this));
    }

    /**
     * Logs one line per declared method in the form Class#name(param, ), for example
     * Foo#bar(java.lang.String, ); inherited methods are not included because getDeclaredMethods
     * lists only the class's own.
     */
    public static void dumpMethods(Class cls) {
        StringBuilder sb = new StringBuilder();
        final Method[] methods = cls.getDeclaredMethods();
        for(Method method: methods) {
            sb.append(cls.getCanonicalName()).append("#").append(method.getName()).append("(");
            for(Class para: method.getParameterTypes()) {
                sb.append(para.getCanonicalName()).append(", ");
            }
            sb.append(")\n");
        }
        Log.d("WYWY", sb.toString());
    }
}
