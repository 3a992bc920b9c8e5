// Stand-in for the reporting service's client (KInfoc): reports are written to the log.
package com.cm.kinfoc.core;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class KInfocClient {
    public interface Config {
        String getProduct();

        String getHostPackage();
    }

    private static final KInfocClient sInstance = new KInfocClient();
    private Config config;
    private boolean logEnabled;
    private boolean debug;

    public static KInfocClient getInstance() {
        return sInstance;
    }

    public void init(Context context, Config config) {
        this.config = config;
    }

    public void setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void report(String table, Map<String, Object> fields) {
        String product = config == null ? "" : config.getProduct() + "/" + config.getHostPackage();
        Log.i("KInfoc", product + " " + table + " " + fields);
    }
}
