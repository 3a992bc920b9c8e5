// Stand-in for the ad SDK's Picks (market app) ad base: fields from the MarketAd, show reported once until setReUseAd, a click opens the app's market page.
package com.cmcm.adsdk.nativead;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.adreport.ReportManager;
import com.alterel.ui.app.market.MarketAd;

public abstract class CMPicksNativeAdBase extends CMNativeAd implements View.OnClickListener {
    private final Context context;
    private final String posId;
    private final MarketAd app;
    private final long loadTime = System.currentTimeMillis();
    private View adView;

    public CMPicksNativeAdBase(Context context, String posId, MarketAd app, INativeReqeustCallBack callBack) {
        this.context = context;
        this.posId = posId;
        this.app = app;
    }

    public abstract void preHandlerClick();

    public abstract void loadingDialog(Context host);

    public abstract boolean dismissDialog(Context host);

    @Override
    public String getAdTypeName() {
        return "cm";
    }

    @Override
    public String getAdTitle() {
        return app.getTitle();
    }

    @Override
    public String getAdBody() {
        return app.getDesc();
    }

    @Override
    public String getAdCoverImageUrl() {
        return app.getPicUrl();
    }

    @Override
    public void registerViewForInteraction(View view) {
        adView = view;
        view.setOnClickListener(this);
        handleImpression();
    }

    @Override
    public void unregisterView() {
        if (adView != null) {
            adView.setOnClickListener(null);
            adView = null;
        }
    }

    @Override
    public void handleImpression() {
        if (!mHasReportShow) {
            ReportManager.getInstance().reportShow(app.getPkg(), posId, 3001);
            mHasReportShow = true;
        }
        if (mImpressionListener != null) {
            mImpressionListener.onImpression();
        }
    }

    @Override
    public boolean hasExpired() {
        return System.currentTimeMillis() - loadTime >= 3600000L;
    }

    @Override
    public void onClick(View v) {
        preHandlerClick();
    }

    public void handleClick() {
        loadingDialog(context);
        if (dismissDialog(context)) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPkg()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                // no market app on this device
            }
        }
    }
}
