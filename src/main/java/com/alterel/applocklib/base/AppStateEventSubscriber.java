package com.alterel.applocklib.base;

import com.alterel.applocklib.eventbus.AppStateEventBus;

/**
 * Hands each app-state event to the library's promote notification check.
 */
public class AppStateEventSubscriber {
    private final AppLockLib lib;

    AppStateEventSubscriber(AppLockLib lib) {
        this.lib = lib;
    }

    public void onEvent(AppStateEventBus.AppStateMessageEvent event) {
        lib.checkAndSendPromoteNotification(event);
    }
}
