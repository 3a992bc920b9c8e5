/*
 * A Runnable run after a SystemWindow's view is removed; it only writes a verbose log line saying
 * whether the window still reports itself shown.
 */
package com.alterel.applocklib.ui.lockscreen;

import com.alterel.applocklib.bridge.AppLockLog;

/**
 * Runs after a window's view has been removed.
 */
class PostHideTask implements Runnable {
    final SystemWindow window;

    PostHideTask(SystemWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        if (AppLockLog.VERBOSE)
            AppLockLog.log("AppLock.sysWindow", "Window hidden, shown %s", window.isShown());
    }
}
