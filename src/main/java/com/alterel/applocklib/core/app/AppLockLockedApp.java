package com.alterel.applocklib.core.app;

/**
 * A locked app, and how long an unlock of it lasts.
 */
public class AppLockLockedApp {
    public enum LockMode {
        /** Unlocked until the screen goes off. */
        LockWhenScreenOff(0),
        /** Unlocked while the app was in front within the last five minutes. */
        LockWhenIdle(1),
        /** Unlocked until another app comes to the front. */
        LockWhenExitApp(2);

        private final int value;

        LockMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static LockMode valueOf(int value) {
            for (LockMode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return LockWhenScreenOff;
        }
    }
}
