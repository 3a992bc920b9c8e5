package com.alterel.applocklib.base;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.alterel.applocklib.utils.Singleton;
import com.bellefen.encryptmanager.service.EncryptManagerClient;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Test helper: Robolectric keeps static state between tests, so each test starts the library anew
 * on its own application context.
 */
public class TestLib {
    public static void reset() {
        try {
            set(AppLockLib.class, "sInstance", new AppLockLibFactory());
            set(AppLockLib.class, "sInited", new AtomicBoolean(false));
            set(EncryptManagerClient.class, "sInstance", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Resets the library, sets the application context and initializes it, as a host does. */
    public static Context start() {
        reset();
        Context context = RuntimeEnvironment.getApplication();
        AppLockLib.setAppContext(context);
        AppLockLib.initialize();
        return context;
    }

    private static void set(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
