package com.alterel.applocklib.example;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.interfaces.IAppLockLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example host: does a host app's part (Robolectric plays Android) and prints what the
 * library answers. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    @Test
    public void run() {
        Context context = ApplicationProvider.getApplicationContext();
        AppLockLib.setAppContext(context);
        IAppLockLib lib = AppLockLib.initialize();
        System.out.println("package: " + AppLockLib.getPackageName());
        System.out.println("version name: " + AppLockLib.getAppVersionName());
        System.out.println("white apps: " + lib.getWhiteApps());
        ContentResolver resolver = context.getContentResolver();
        String authority = context.getString(com.alterel.applocklib.R.string.applock_active_provider_authority);
        for(String path : new String[]{"active", "recommend_timestamp", "priority", "channel"}) {
            System.out.println("active provider " + path + ": " + resolver.getType(Uri.parse("content://" + authority + "/" + path)));
        }
    }
}
