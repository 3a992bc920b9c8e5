// Stand-in for a loaded Flurry native ad: assets by name; a(boolean) turns view tracking on/off, c() logs the impression once while tracked, d() logs a click.
package com.flurry.android.ads;

import android.util.Log;

import java.util.Map;

public class FlurryAdNative {
    private final Map<String, String> assets;
    private boolean tracking;
    private boolean impressionLogged;

    public FlurryAdNative(Map<String, String> assets) {
        this.assets = assets;
    }

    public FlurryAdNativeAsset getAsset(String name) {
        String value = assets.get(name);
        return value == null ? null : new FlurryAdNativeAsset(value);
    }

    public void a(boolean tracking) {
        this.tracking = tracking;
    }

    public void c() {
        if (tracking && !impressionLogged) {
            impressionLogged = true;
            Log.i("FlurryAdNative", "impression " + assets.get("headline"));
        }
    }

    public void d() {
        Log.i("FlurryAdNative", "click " + assets.get("headline"));
    }
}
