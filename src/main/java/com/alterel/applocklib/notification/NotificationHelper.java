/*
 * Configure with setPackage and a style, then call show. getInstance returns a new helper each
 * time, holding the application context so no activity is kept alive. show builds the
 * notification, posts it under a fixed id, and then records the time in AppLockPref.
 */
package com.alterel.applocklib.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alterel.applocklib.R;
import com.alterel.applocklib.bridge.AppLockBridge;
import com.alterel.applocklib.bridge.AppLockPref;

/**
 * The notification that suggests locking an app: the default style asks in a line, the alternate
 * one explains in a big text. A tap opens the host app with the package to lock. Showing it takes
 * this app's recommend token.
 */
public class NotificationHelper {
    /**
     * On Android 8 and later the notification is posted to this channel, which is created on each
     * show. Creating an existing id again does not add a second channel.
     */
    public static final String CHANNEL_ID = "applock_promote";
    /**
     * A fixed id means each show replaces the previous promote notification instead of adding
     * another.
     */
    public static final int NOTIFICATION_ID = 1001;
    public static final String EXTRA_PACKAGE = "applock_promote_package";
    private final Context context;
    private String packageName;
    /**
     * Starts false, so the default style is used unless useAlternateStyle is called.
     */
    private boolean alternateStyle;

    private NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NotificationHelper getInstance(Context context) {
        return new NotificationHelper(context);
    }

    public NotificationHelper setPackage(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public NotificationHelper useDefaultStyle() {
        this.alternateStyle = false;
        return this;
    }

    public NotificationHelper useAlternateStyle() {
        this.alternateStyle = true;
        return this;
    }

    public void show() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if(Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.applock_promote_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        // The label of the package to lock fills the title and the alternate text.
        String label = getAppLabel();
        builder.setSmallIcon(R.drawable.applock_promote_icon)
                .setContentTitle(context.getString(R.string.applock_promote_title, label))
                .setAutoCancel(true);
        if(alternateStyle) {
            String text = context.getString(R.string.applock_promote_text_alternate, label);
            // The same text goes into the collapsed line and the expanded big-text body.
            builder.setContentText(text).setStyle(new Notification.BigTextStyle().bigText(text));
        } else {
            builder.setContentText(context.getString(R.string.applock_promote_text));
        }

        // Opens this host app, not the package being promoted. If the host has no launcher
        // activity there is no tap action.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if(intent != null) {
            intent.putExtra(EXTRA_PACKAGE, packageName);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so its extra
            // always carries the latest package.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }

        manager.notify(NOTIFICATION_ID, builder.build());
        // The timestamp is written only after notify has been called.
        AppLockPref.getIns().setRecommendTokenTimestamp(System.currentTimeMillis());
    }

    /**
     * Uses the installed app's label, falling back to the raw package name when the package is not
     * found.
     */
    private String getAppLabel() {
        try {
            AppLockBridge bridge = AppLockBridge.getInstance();
            return bridge.getApplicationLabel(bridge.getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
