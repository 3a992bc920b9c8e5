/*
 * Runs the library the way a host app would inside Robolectric and prints its answers, then takes
 * one locked app through the lock screen. run sets the context, initializes the library and prints
 * the package name, the version name, the white apps and the MIME types the active provider
 * reports for four paths. lockAnApp installs a fake mail app with a drawn icon and saves the lock
 * settings and secret in AppLockPref. It then reports the app in front through LockScreenDriver,
 * renders the lock screen to a PNG and enters a pattern, a PIN or a back press. System properties
 * choose the secret, the entry, the lock mode and the output path.
 */
package com.alterel.applocklib.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.alterel.applock.lockpattern.LockPatternUtils;
import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.core.app.AppLockLockedApp.LockMode;
import com.alterel.applocklib.interfaces.IAppLockLib;
import com.alterel.applocklib.ui.lockscreen.LockScreenDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The example host: does a host app's part (Robolectric plays Android) and prints what the
 * library answers. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ExampleHost {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppLockLib.setAppContext(context);
        IAppLockLib lib = AppLockLib.initialize();
        System.out.println("package: " + AppLockLib.getPackageName());
        System.out.println("version name: " + AppLockLib.getAppVersionName());
        System.out.println("white apps: " + lib.getWhiteApps());
        ContentResolver resolver = context.getContentResolver();
        // The authority comes from the library's string resource, so the URIs follow whatever that
        // resource holds.
        String authority = context.getString(com.alterel.applocklib.R.string.applock_active_provider_authority);
        for(String path : new String[]{"active", "recommend_timestamp", "priority", "channel"}) {
            // getType may return null, which is printed as is.
            System.out.println("active provider " + path + ": " + resolver.getType(Uri.parse("content://" + authority + "/" + path)));
        }
        lockAnApp(context);
    }

    /**
     * Locks an app: saves the pattern (cell digits, row * 3 + column) or, with -Dapplock.pin=true, the PIN given
     * in -Dapplock.secret, reports the app in front, writes the lock screen to -Dapplock.png, enters
     * -Dapplock.enter (default: the secret; "back" presses back) and prints whether the app was entered. -Dapplock.mode names the lock mode.
     */
    private void lockAnApp(Context context) throws IOException, InterruptedException {
        boolean usePin = Boolean.getBoolean("applock.pin");
        // The default pattern "01258" is the cells (0,0), (0,1), (0,2), (1,2), (2,2): the top row,
        // then down the right column. The default PIN is 2580.
        String secret = System.getProperty("applock.secret", usePin ? "2580" : "01258");
        // The entry defaults to the secret, so a run without properties unlocks the app.
        String entry = System.getProperty("applock.enter", secret);
        // valueOf throws IllegalArgumentException for a name that matches no LockMode constant.
        LockMode mode = LockMode.valueOf(System.getProperty("applock.mode", "LockWhenIdle"));
        String app = "com.example.mail";
        PackageInfo info = new PackageInfo();
        info.packageName = app;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = app;
        shadowOf(context.getPackageManager()).installPackage(info);
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        // A 96 by 96 opaque orange oval, registered as the app's icon on the shadow package
        // manager.
        icon.setColor(0xFFFFA000);
        icon.setSize(96, 96);
        shadowOf(context.getPackageManager()).setApplicationIcon(app, icon);

        AppLockPref pref = AppLockPref.getIns();
        pref.setAppLockEnabled(true);
        pref.setApplockPackageList(app);
        // The mode is stored by its numeric value, not its name.
        pref.setGlobalLockMode(mode.getValue());
        // This flag picks which secret the lock screen checks: the saved passcode string or the
        // saved pattern.
        pref.setUsePasscode(usePin);
        if(usePin) {
            pref.setPasscode(secret);
        } else {
            LockPatternUtils.savePattern(LockScreenDriver.cells(secret));
        }
        System.out.println("locked: " + pref.getApplockPackageList() + ", " + mode + ", " + (usePin ? "PIN " : "pattern ") + secret);

        LockScreenDriver.reportInFront(app + "/.MailActivity");
        System.out.println("reported " + app + " in front; lock screen shown: " + LockScreenDriver.isLockShown());
        // The real-time sleep gives work on other threads time to post to the main looper; idle
        // then runs 100 ms of looper time.
        Thread.sleep(300);
        LockScreenDriver.idle(100);
        // Laid out at 360 by 640, matching the w360dp-h640dp qualifiers, unless the window already
        // has a size.
        View screen = LockScreenDriver.windowView(360, 640);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The default path is relative to the working directory; FileOutputStream throws if its
        // directory does not exist.
        File png = new File(System.getProperty("applock.png", "target/lock-screen.png"));
        try(FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("lock screen written to " + png.getAbsolutePath());

        // "back" is checked first, so it overrides both modes. In PIN mode, a non-digit entry
        // indexes outside typePin's keypad table.
        if("back".equals(entry)) {
            LockScreenDriver.pressBack();
        } else if(usePin) {
            LockScreenDriver.typePin(entry);
        } else {
            LockScreenDriver.drawPattern(entry);
        }
        // Gives posted and delayed main-looper work a second of looper time before the state is
        // read.
        LockScreenDriver.idle(1000);
        System.out.println("entered " + entry + ": app entered: " + LockScreenDriver.isUnlocked(app)
                + ", lock screen shown: " + LockScreenDriver.isLockShown());
    }
}
