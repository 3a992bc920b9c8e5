/*
 * Checks, under Robolectric, that the library's boot receiver starts the host's service after
 * BOOT_COMPLETED, and only once the app lock switch is on. The test starts the library through
 * TestLib and registers HostService as the service class. It then delivers the boot broadcast
 * twice, before and after enabling the lock, and reads the application shadow's queue of started
 * services each time.
 */
package com.alterel.applocklib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.content.pm.ResolveInfo;

import com.alterel.applocklib.bridge.AppLockPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLockBootReceiverTest {
    /**
     * A bare service registered with the library so that a start of it can be recognised by its
     * class name; binding returns null.
     */
    public static class HostService extends Service {
        @Override public IBinder onBind(Intent intent) { return null; }
    }

    /** Delivers BOOT_COMPLETED to the receivers the manifest declares for it, as the system does. */
    private void boot(Context context) throws Exception {
        Intent intent = new Intent(Intent.ACTION_BOOT_COMPLETED);
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        // The manifest must declare exactly one receiver for the action; it is then created
        // reflectively by class name and called directly, which needs a public no-argument
        // constructor.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(context, intent);
    }

    @Test
    public void bootStartsTheHostServiceOnlyWhenAppLockIsOn() throws Exception {
        Context context = TestLib.start();
        AppLockLib.getIns().setServiceClass(HostService.class);
        Application app = (Application) context;

        boot(context);
        // Before the switch is set, the boot must start nothing; getNextStartedService returns
        // null when no start was recorded.
        assertNull(shadowOf(app).getNextStartedService());

        AppLockPref.getIns().setAppLockEnabled(true);
        boot(context);
        // With the switch on, the next recorded start must name HostService.
        assertEquals(HostService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
