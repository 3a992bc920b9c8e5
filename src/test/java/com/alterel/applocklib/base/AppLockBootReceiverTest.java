package com.alterel.applocklib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.alterel.applocklib.bridge.AppLockPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLockBootReceiverTest {
    public static class HostService extends Service {
        @Override public IBinder onBind(Intent intent) { return null; }
    }

    @Test
    public void bootStartsTheHostServiceOnlyWhenAppLockIsOn() {
        Context context = TestLib.start();
        AppLockLib.getIns().setServiceClass(HostService.class);
        Application app = (Application) context;

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());

        AppLockPref.getIns().setAppLockEnabled(true);
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HostService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
