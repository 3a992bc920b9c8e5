package com.alterel.applocklib.bridge;

import android.util.Log;

import java.util.Arrays;

/**
 * The library's log, over android.util.Log. Callers test DEBUG or VERBOSE before logging; a host
 * turns them on.
 */
public class AppLockLog {
    public static boolean DEBUG = false;
    public static boolean VERBOSE = false;

    public static void log(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    private static String format(String msg, Object... args) {
        return args.length == 0 ? msg : msg + " " + Arrays.toString(args);
    }
}
