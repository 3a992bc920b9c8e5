// Stand-in for the ad SDK's Picks loading screen: shown while a click is handled; backing out of it cancels the jump to the market.
package com.cmcm.adsdk.nativead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

public class PicksLoadingActivity extends Activity {
    public static boolean mNeedJumpGP = true;
    private static PicksLoadingActivity shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        shown = this;
    }

    @Override
    public void onBackPressed() {
        mNeedJumpGP = false;
        finish();
    }

    public static void startLoadingDialog(Context context) {
        mNeedJumpGP = true;
        context.startActivity(new Intent(context, PicksLoadingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void closeLoadingDialog(Context context) {
        if (shown != null) {
            shown.finish();
            shown = null;
        }
    }
}
