package com.alterel.applocklib.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Pixel sizes for the lock screen's layout.
 */
public class DensityUtil {
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The status bar's height, which the full-screen lock view keeps clear. */
    public static int getTopOffset() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
