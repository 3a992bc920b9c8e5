package com.alterel.applocklib.bridge;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the library's screens from any context, in a new task when the context is no activity.
 */
public class ActivityStarter {
    public static void startActivity(Context context, Intent intent) {
        if(!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }
}
