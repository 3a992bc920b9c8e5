/*
 * Checks the library's start order: initialize must throw a RuntimeException until setAppContext
 * supplies a context. After that, repeated initialize calls and getIns return the same instance,
 * and getContext returns the context given.
 */
package com.alterel.applocklib.base;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.alterel.applocklib.interfaces.IAppLockLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLockLibStartTest {
    @Test
    public void initializeNeedsTheContextThenSetsTheLibraryUpOnce() {
        // Clears the static instance and init flag, which would otherwise carry over from earlier
        // tests.
        TestLib.reset();
        try {
            AppLockLib.initialize();
            fail("initialize ran without a context");
        } catch (RuntimeException expected) {
        }

        Context context = RuntimeEnvironment.getApplication();
        AppLockLib.setAppContext(context);
        IAppLockLib lib = AppLockLib.initialize();
        assertSame(lib, AppLockLib.initialize());
        assertSame(lib, AppLockLib.getIns());
        assertSame(context, AppLockLib.getContext());
    }
}
