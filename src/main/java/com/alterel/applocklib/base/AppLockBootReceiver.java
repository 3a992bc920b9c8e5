/*
 * When its broadcast arrives, makes sure the library is initialized and then starts the host
 * service if needed and passes on the boot event.
 */
package com.alterel.applocklib.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alterel.applocklib.interfaces.IAppLockLib;
import com.alterel.applocklib.utils.AppLockUtils;

public class AppLockBootReceiver extends BroadcastReceiver {
    public static final String TAG = AppLockBootReceiver.class.getSimpleName();

    public AppLockBootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Switches to the application context so the library does not keep the receiver's context.
        context = context.getApplicationContext();
        AppLockUtils.getChannel(context);
        IAppLockLib appLockLib;
        // initialize throws unless a context has been set, so the context is set first whenever
        // none exists yet.
        if(AppLockLib.getContext() == null) {
            AppLockLib.setAppContext(context);
            appLockLib = AppLockLib.initialize();
        } else {
            appLockLib = AppLockLib.getIns();
        }

        if(appLockLib != null) {
            appLockLib.startAppLockHostServiceIfNecessary(context);
            appLockLib.onSystemBootCompleted(context);
        }

    }
}
