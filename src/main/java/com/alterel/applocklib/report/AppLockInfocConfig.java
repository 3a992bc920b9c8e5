package com.alterel.applocklib.report;

import android.content.Context;

import com.cm.kinfoc.core.KInfocClient;

/**
 * The reporting client's settings for this library: its product name and the host's package.
 */
public class AppLockInfocConfig implements KInfocClient.Config {
    private final Context context;

    public AppLockInfocConfig(Context context) {
        this.context = context;
    }

    @Override
    public String getProduct() {
        return "applocksdk";
    }

    @Override
    public String getHostPackage() {
        return this.context.getPackageName();
    }
}
