package com.alterel.applocklib.base;

import android.content.Context;
import android.content.Intent;

import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.core.service.AppLockServiceImpl;
import com.alterel.applocklib.interfaces.IAppLockLib;
import com.alterel.applocklib.interfaces.ICommons;
import com.alterel.applocklib.interfaces.INativeAdProvider;
import com.alterel.applocklib.interfaces.IPref;
import com.alterel.applocklib.utils.AppBuildInfo;
import com.alterel.applocklib.utils.RecommendToken;

/**
 * Holds what the host plugs into the library: its context, service class, settings store and ad
 * provider.
 */
public abstract class BaseAppLockLib implements IAppLockLib {
    private Context mContext;
    private Class mServiceClass;
    private IPref mPref;
    private INativeAdProvider mNativeAdProvider;
    private AppLockPackageInfoLoader mPackageInfoLoader;
    private final ICommons mCommons = new ICommons() {
        @Override
        public String getAppVersionName() {
            return AppBuildInfo.getVersionName();
        }
    };

    Context getAppContext() {
        return this.mContext;
    }

    void setContext(Context context) {
        this.mContext = context;
    }

    Class getServiceClass() {
        return this.mServiceClass;
    }

    @Override
    public void setServiceClass(Class serviceClass) {
        this.mServiceClass = serviceClass;
    }

    /** This version keeps its settings where the first one did: nothing to move. */
    void doMigration() {
    }

    void plugPackageInfoLoader(AppLockPackageInfoLoader loader) {
        this.mPackageInfoLoader = loader;
    }

    AppLockPackageInfoLoader getPackageInfoLoader() {
        return this.mPackageInfoLoader;
    }

    @Override
    public ICommons getCommons() {
        return this.mCommons;
    }

    @Override
    public void plugPref(IPref pref) {
        this.mPref = pref;
    }

    @Override
    public void plugINativeAdProvider(INativeAdProvider provider) {
        this.mNativeAdProvider = provider;
    }

    public INativeAdProvider getNativeAdProvider() {
        return this.mNativeAdProvider;
    }

    /** Another app-lock app of the alliance is active in this one's place. */
    boolean isAppLockSDKAllianceActivated(Context context) {
        return AppLockPref.getIns().isActivated();
    }

    boolean isPromoteAppLockNotificationEnabled() {
        return true;
    }

    @Override
    public void startAppLockHostServiceIfNecessary(Context context) {
        if(this.mServiceClass != null && AppLockPref.getIns().isAppLockEnabled()) {
            context.startService(new Intent(context, this.mServiceClass));
        }
    }

    /**
     * An installed privacy-risk app, not white-listed nor locked yet, while no other app-lock app
     * is active, ranks before this one or holds a valid recommend token.
     */
    @Override
    public boolean isRecommendableForApp(Context context, String packageName, int scene) {
        if(packageName == null || getWhiteApps().contains(packageName) || this.mPackageInfoLoader == null || this.mPackageInfoLoader.load(packageName) == null
                || AppLockPref.getIns().getLockedPackages().contains(packageName) || !getAllPrivacyRiskApps(context).contains(packageName)) {
            return false;
        }

        if(ActiveProviderHelper.findActiveProvider() != null || !context.getPackageName().equals(ActiveProviderHelper.findBestPriorityProvider().packageName)) {
            return false;
        }

        RecommendToken token = ActiveProviderHelper.findValidRecommendToken();
        return token == null || token.isSelf;
    }

    /** This app when its app lock is on, else the app-lock app whose provider says it is active. */
    @Override
    public String getAppLockEnabledHostPkg(Context context) {
        if(AppLockPref.getIns().isAppLockEnabled()) {
            return context.getPackageName();
        }

        ActiveProviderInfo info = ActiveProviderHelper.findActiveProvider();
        return info == null ? null : info.packageName;
    }

    /** A boot ends, as a screen off does, the unlocks that last until the screen goes off. */
    @Override
    public void onSystemBootCompleted(Context context) {
        if(AppLockPref.getIns().isAppLockEnabled()) {
            getService().handleIntent(new Intent().putExtra(AppLockServiceImpl.EXTRA_COMMAND, AppLockServiceImpl.COMMAND_SCREEN_OFF));
        }
    }
}
