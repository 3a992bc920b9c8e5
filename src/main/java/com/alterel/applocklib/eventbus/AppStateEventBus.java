/*
 * Delivers app-state events, each holding a package name and an int event type, synchronously to
 * every registered subscriber. A single shared instance is reached through getDefault.
 */
package com.alterel.applocklib.eventbus;

import com.alterel.applocklib.base.AppStateEventSubscriber;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Carries the host's app-state events to the library's subscribers, on the poster's thread.
 */
public class AppStateEventBus {
    private static final AppStateEventBus sDefault = new AppStateEventBus();
    /**
     * Copy-on-write lets post iterate over a snapshot while register runs on another thread. A
     * subscriber added during a post misses that event. Registering the same subscriber twice
     * delivers each event to it twice.
     */
    private final List<AppStateEventSubscriber> subscribers = new CopyOnWriteArrayList<>();

    public static AppStateEventBus getDefault() {
        return sDefault;
    }

    public void register(AppStateEventSubscriber subscriber) {
        subscribers.add(subscriber);
    }

    /**
     * Delivers in registration order. An exception thrown by a subscriber stops delivery to the
     * later ones and reaches the poster.
     */
    public void post(AppStateMessageEvent event) {
        for(AppStateEventSubscriber subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }

    public static class AppStateMessageEvent {
        public String appPackageName;
        public int eventType;

        public AppStateMessageEvent(String appPackageName, int eventType) {
            this.appPackageName = appPackageName;
            this.eventType = eventType;
        }
    }
}
