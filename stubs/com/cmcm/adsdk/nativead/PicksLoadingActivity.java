// Stand-in for the ad SDK's Picks loading screen, shown while a click's redirect resolves; the stand-in has no redirect to wait for, so it only logs.
package com.cmcm.adsdk.nativead;

import android.content.Context;
import android.util.Log;

public class PicksLoadingActivity {
    /** Whether the click goes on to the market; the user backing out of the loading screen clears it. */
    public static boolean mNeedJumpGP = true;

    public static void startLoadingDialog(Context context) {
        Log.i("PicksLoadingActivity", "loading");
    }

    public static void closeLoadingDialog(Context context) {
        Log.i("PicksLoadingActivity", "closed");
    }
}
