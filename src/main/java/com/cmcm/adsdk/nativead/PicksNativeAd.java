/*
 * A thin subclass of CMPicksNativeAdBase that fills in its hooks: pre-click handling goes straight
 * to handleClick, and the loading dialog is opened and closed through PicksLoadingActivity.
 * dismissDialog returns that activity's mNeedJumpGP flag as read after the dialog is closed.
 */
package com.cmcm.adsdk.nativead;

import android.content.Context;

import com.alterel.ui.app.market.MarketAd;

public final class PicksNativeAd extends CMPicksNativeAdBase {

    public PicksNativeAd(Context hostContext, String posID, MarketAd app,
                         INativeReqeustCallBack callBack) {
        super(hostContext, posID, app, callBack);
    }

    @Override
    public void preHandlerClick() {
        this.handleClick();
    }

    @Override
    public void recordClick() {
    }

    @Override
    public void loadingDialog(Context host) {
        com.cmcm.adsdk.requestconfig.log.LogHelper.info("CMPicksNativeAd", "start loading activity");
        PicksLoadingActivity.startLoadingDialog(host);
    }

    @Override
    public boolean dismissDialog(Context host) {
        com.cmcm.adsdk.requestconfig.log.LogHelper.info("CMPicksNativeAd", "close loading activity");
        PicksLoadingActivity.closeLoadingDialog(host);
        // Read after closeLoadingDialog, so the value is whatever the flag holds once the close
        // call has run.
        return PicksLoadingActivity.mNeedJumpGP;
    }

}
