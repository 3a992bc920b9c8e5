/*
 * Contract between the library and its host. It covers the shared service and commons, the
 * privacy-risk and white app lists, a plugged-in settings store and ad provider, lock-window show
 * and leave notices with their listener, boot and host-service start, and the service class to
 * use. The behaviour comes from the implementation, not from here.
 */
package com.alterel.applocklib.interfaces;

import android.content.Context;

import java.util.List;

/**
 * What the host and the library's own parts ask of the library; AppLockLib.getIns() serves it.
 */
public interface IAppLockLib {
    ICommons getCommons();

    List<String> getWhiteApps();

    IAppLockService getService();

    List<String> getPrivacyRiskApps();

    List<String> getAllPrivacyRiskApps(Context context);

    List<String> getRawPrivacyRiskApps(Context context);

    void setLockWindowListener(ILockWindowListener listener);

    void onLockWindowShow();

    void onLeaveLockWindow();

    void plugPref(IPref pref);

    void plugINativeAdProvider(INativeAdProvider provider);

    INativeAdProvider getNativeAdProvider();

    boolean isUsingNewsFeedStyleAD();

    boolean isRecommendableForApp(Context context, String packageName, int scene);

    String getAppLockEnabledHostPkg(Context context);

    void startAppLockHostServiceIfNecessary(Context context);

    void onSystemBootCompleted(Context context);

    void setServiceClass(Class serviceClass);
}
