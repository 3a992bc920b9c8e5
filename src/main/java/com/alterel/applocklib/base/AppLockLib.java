/*
 * Library entry point and singleton, created through AppLockLibFactory. The host must call
 * setAppContext before initialize. Setup then runs once per process, guarded by sInited: data
 * migration, event reporting, the package info loader, image loader configuration, the app-state
 * event subscriber, cloud config and the native ad provider. Static helpers such as getContext and
 * getPackageName reach everything else through the same singleton. The promote notification logic
 * is driven by AppStateEventSubscriber and rate-limited through counters kept in AppLockPref.
 */
package com.alterel.applocklib.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alterel.applocklib.bridge.AppLockLog;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.bridge.InitFlag;
import com.alterel.applocklib.core.service.AppLockServiceImpl;
import com.alterel.applocklib.eventbus.AppStateEventBus;
import com.alterel.applocklib.interfaces.IAppLockLib;
import com.alterel.applocklib.interfaces.IAppLockService;
import com.alterel.applocklib.interfaces.ICommons;
import com.alterel.applocklib.interfaces.ILockWindowListener;
import com.alterel.applocklib.interfaces.INativeAd;
import com.alterel.applocklib.interfaces.IPref;
import com.alterel.applocklib.notification.NotificationHelper;
import com.alterel.applocklib.report.AppLockInfocConfig;
import com.alterel.applocklib.ui.lockscreen.newsfeed.NewsFeedConfig;
import com.alterel.applocklib.utils.AppLockUtils;
import com.alterel.applocklib.utils.PrivacyRiskAppHelper;
import com.alterel.applocklib.utils.ProcessUtil;
import com.alterel.applocklib.utils.Singleton;
import com.alterel.cloudconfig.ProcessTypeResolver;
import com.bellefen.encryptmanager.service.EncryptManagerClient;
import com.cm.kinfoc.core.KInfocClient;
import com.cmcm.rtstub.RtStubManager;
import com.ijinshan.cloudconfig.api.CloudConfigRegistry;
import com.ijinshan.cloudconfig.deepcloudconfig.DeepCloudConfigManager;
import com.ijinshan.cloudconfig.deepcloudconfig.ConfigRepository;
import com.ijinshan.cloudconfig.core.CloudConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppLockLib extends BaseAppLockLib {
    private static final String TAG = "AppLockLib";
    /**
     * Seven days in milliseconds. Once this much time has passed, a promotion may be sent whatever
     * the count.
     */
    private static final long LOOSE_PROMOTE_INTERVAL = 604800000L;
    private static final long INTENSE_PROMOTE_COUNT = 6L;
    /**
     * Two days in milliseconds. This shorter gap applies only while fewer than
     * INTENSE_PROMOTE_COUNT promotions have been sent.
     */
    private static final long INTENSE_PROMOTE_INTERVAL = 172800000L;
    private static Singleton<AppLockLib> sInstance = new AppLockLibFactory();
    private static boolean sIsImageLoaderEnabled = false;
    /**
     * Set only after the whole setup sequence in initialize has run.
     */
    private static AtomicBoolean sInited = new AtomicBoolean(false);
    /**
     * A mutable list, because the static block adds to it on Lollipop and later, and getWhiteApps
     * returns this same list.
     */
    private static final List<String> sWhiteApps = new ArrayList(Arrays.asList(new String[]{"com.asus.maxxaudio", "com.asus.maxxaudio.audiowizard", "com.asus.livedemo", "com.asus.translator", "com.asus.kidslauncher", "com.ape.filemanager", "com.ape.myseneschal", "com.bellefen.encryptmanager", "com.ape.oneclean", "com.mediatek.datatransfer", "com.mediatek.StkSelection", "com.android.providers.downloads.ui", "com.google.android.voicesearch", "com.google.android.googlequicksearchbox", "com.ape.launcher3", "com.ape.led"}));
    private ILockWindowListener mLockWindowListener;
    private INativeAd mINativeAd = null;
    private AppLockServiceImpl mService;

    static {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sWhiteApps.add("com.google.android.gms");
            sWhiteApps.add("com.android.stk");
        }

    }

    protected AppLockLib() {
        if(AppLockLog.DEBUG) {
            AppLockLog.debug("AppLockLib", "<init>");
        }

        this.mService = new AppLockServiceImpl();
    }

    public static void setAppContext(Context context) {
        AppLockLib lib = sInstance.get();
        // Only the first context is kept; later calls are ignored.
        if(lib != null && lib.getAppContext() == null) {
            lib.setContext(context);
        }

    }

    public static IAppLockLib initialize() {
        AppLockLib lib = sInstance.get();
        Context context;
        if(lib != null && (context = lib.getAppContext()) != null) {
            // Runs the one-time setup. A repeat call just returns the instance.
            if(!sInited.get()) {
                lib.doMigration();
                KInfocClient.getInstance().init(context, new AppLockInfocConfig(context));
                KInfocClient.getInstance().setLogEnabled(false);
                KInfocClient.getInstance().setDebug(false);
                if(ProcessUtil.shouldLoadAllCloudConfig()) {
                    RtStubManager.getInstance().start();
                }

                lib.initPackageInfoLoader();
                // The image loader is configured once: last-in-first-out task order and at most 50
                // files in the disk cache.
                if(!sIsImageLoaderEnabled) {
                    ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
                    builder.tasksProcessingOrder(QueueProcessingType.LIFO);
                    builder.diskCacheFileCount(50);
                    ImageLoader.getInstance().init(builder.build());
                    sIsImageLoaderEnabled = true;
                }

                // The app-state subscriber is registered here only when the alliance check fails.
                // plugPref can also register one.
                if(!lib.isAppLockSDKAllianceActivated(context)) {
                    lib.initEventSubscriber();
                    AppLockLog.debug("AppLockLib", "initEventSubscriber() in getIns");
                } else {
                    AppLockLog.debug("AppLockLib", "not initEventSubscriber() in getIns");
                }

                lib.initCloudConfig(ProcessUtil.shouldEnableUnionCloudConfig(), ProcessUtil.shouldLoadAllCloudConfig());
                lib.initNativeAdProvider();
                if (AppLockUtils.isEncryptServiceEnabled(context)) {
                    EncryptManagerClient.getInstance();
                }
                sInited.set(true);
            }

            return lib;
        } else {
            // Reached when no instance exists or no context has been set.
            throw new RuntimeException("must call setAppContext before initialize");
        }
    }

    public static IAppLockLib getIns() {
        return sInstance.get();
    }

    public static Context getContext() {
        return sInstance.get().getAppContext();
    }

    public static String getPackageName() {
        Context context = getContext();
        return context == null?null:context.getPackageName();
    }

    public static String getAppVersionName() {
        IAppLockLib lib = getIns();
        // The fallback when neither the library nor its commons is available.
        String version = "#NAN#";
        if(lib != null) {
            ICommons commons = lib.getCommons();
            if(commons != null) {
                version = commons.getAppVersionName();
            }
        }

        return version;
    }

    @Override
    public List<String> getWhiteApps() {
        return sWhiteApps;
    }

    public static boolean isAppLockServiceIntent(Intent intent) {
        return intent != null && intent.hasExtra("applock_command");
    }

    public static Class getExternalServiceClass() {
        return sInstance.get().getServiceClass();
    }

    @Override
    public IAppLockService getService() {
        return this.mService;
    }

    @Override
    public List<String> getPrivacyRiskApps() {
        return PrivacyRiskAppHelper.getPrivacyRiskApps();
    }

    @Override
    public List<String> getAllPrivacyRiskApps(Context context) {
        return PrivacyRiskAppHelper.getAllPrivacyRiskApps(context);
    }

    @Override
    public List<String> getRawPrivacyRiskApps(Context context) {
        return PrivacyRiskAppHelper.getRawPrivacyRiskApps(context);
    }

    @Override
    public void setLockWindowListener(ILockWindowListener listener) {
        this.mLockWindowListener = listener;
    }

    @Override
    public void onLockWindowShow() {
        // Listener calls are skipped until a listener is set.
        if(this.mLockWindowListener != null) {
            this.mLockWindowListener.onShow();
        }

    }

    @Override
    public void onLeaveLockWindow() {
        if(this.mLockWindowListener != null) {
            this.mLockWindowListener.onHide();
        }

    }

    private void initPackageInfoLoader() {
        this.plugPackageInfoLoader(new AppLockPackageInfoLoader(this));
    }

    private void initEventSubscriber() {
        AppStateEventBus.getDefault().register(new AppStateEventSubscriber(this));
    }

    /**
     * Sends at most one promotion per qualifying app event. It needs either fewer than 6 sent with
     * more than 2 days since the last, or 7 or more days since the last, and the app must be
     * recommendable. Example: count 3 and 3 days pass; count 6 and 5 days fail.
     */
    final void checkAndSendPromoteNotification(AppStateEventBus.AppStateMessageEvent event) {
        long lastPromoteNotificationTime = AppLockPref.getIns().getPromoteNotificationTimestamp();
        int promoteNotificationCount = AppLockPref.getIns().getPromoteNotificationCount();
        long curTime = System.currentTimeMillis();
        long interval = curTime - lastPromoteNotificationTime;
        // Event type 1 selects recommend scene 4 and the alternate notification style; any other
        // type selects 3 and the default style.
        if((promoteNotificationCount < INTENSE_PROMOTE_COUNT && interval > INTENSE_PROMOTE_INTERVAL || interval >= LOOSE_PROMOTE_INTERVAL) && getIns().isRecommendableForApp(getContext(), event.appPackageName, event.eventType == 1?4:3)) {
            curTime = System.currentTimeMillis();
            // The count and time are saved before showing, so the next event is judged against
            // this send.
            AppLockPref.getIns().setPromoteNotificationCount(promoteNotificationCount + 1);
            AppLockPref.getIns().setPromoteNotificationTimestamp(curTime);
            NotificationHelper helper = NotificationHelper.getInstance(getContext()).setPackage(event.appPackageName);
            (event.eventType == 1?helper.useAlternateStyle():helper.useDefaultStyle()).show();
        }

    }

    private void initCloudConfig(boolean enableUnionCloudConfig, boolean loadAllCloudConfig) {
        CloudConfig.init(this.getAppContext());
        String sourceChannel = Integer.toString(ProcessTypeResolver.getProcessType(this.getAppContext()));
        CloudConfig.registerPopConfig(sourceChannel, "com.alterel.applocksdk", false, true);
        DeepCloudConfigManager.getInstance().init(enableUnionCloudConfig, loadAllCloudConfig);
        // Registered before start and the refreshes are called.
        CloudConfigRegistry.register(new AppLockCloudConfigListener(this));
        if(loadAllCloudConfig) {
            DeepCloudConfigManager.getInstance().start();
        }

        if(enableUnionCloudConfig) {
            ConfigRepository.getInstance().refresh();
        }

        CloudConfig.refresh();
        if(InitFlag.isPending()) {
            InitFlag.setPending(false);
        }

    }

    @Override
    public void plugPref(IPref pref) {
        super.plugPref(pref);
        // Registers the subscriber only while app lock is not activated and promotion
        // notifications are enabled.
        if(!AppLockPref.getIns().isActivated() && this.isPromoteAppLockNotificationEnabled()) {
            this.initEventSubscriber();
        } else {
            AppLockLog.info("AppLockLib", "not initEventSubscriber() in plugPref");
        }

    }

    @Override
    public boolean isUsingNewsFeedStyleAD() {
        return NewsFeedConfig.isEnabled();
    }

    private void initNativeAdProvider() {
        // Plugs through the singleton, which is this same instance.
        getIns().plugINativeAdProvider(new AppLockNativeAdProvider(this));
    }
}
