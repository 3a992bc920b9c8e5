package com.alterel.applocklib.bridge;

/**
 * Set while the cloud config setup has not finished; the setup clears it.
 */
public class InitFlag {
    private static volatile boolean sPending = true;

    public static boolean isPending() {
        return sPending;
    }

    public static void setPending(boolean pending) {
        sPending = pending;
    }
}
