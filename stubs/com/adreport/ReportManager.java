// Stand-in for the ad SDK's show reporter: each report goes to the log under tag "ReportManager".
package com.adreport;

import android.util.Log;

public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void reportRawShow(String requestId, String raw, String pkg, String unitId, int code) {
        Log.i("ReportManager", "show " + code + " unit=" + unitId + " pkg=" + pkg + " req=" + requestId + " raw=" + raw);
    }

    public void reportShow(String pkg, String unitId, int code) {
        Log.i("ReportManager", "show " + code + " unit=" + unitId + " pkg=" + pkg);
    }
}
