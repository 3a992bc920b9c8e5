/*
 * Lock screen view shown over a locked app, joining a set of logic helpers (lock state, ads, news
 * feed, icons, records, progress, screen drawing) that every constructor creates through
 * initLogics. onFinishInflate wires child views by resource name. For each lock request,
 * setLockPackageName stores the package and component and picks the background colour, while
 * onPackageSet and onShow set up the ad or news feed, start the lock state and start the
 * fingerprint task. LockScreenAdManager.isPrimaryNetwork() chooses between a news-feed setup and a
 * plain one, and newsFeedLogic exists only in the news-feed setup. Unlocking reports through
 * onUnlockProgress to the WindowListener, and closeLayout, onHide and onRelease tear the screen
 * down to different depths.
 */
package com.alterel.applocklib.ui.lockscreen.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alterel.applock.fingerprint.FingerprintAnimations;
import com.alterel.applock.fingerprint.FingerprintManager;
import com.alterel.applocklib.R;
import com.alterel.applocklib.ad.LockScreenAdManager;
import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.bridge.AppLockLog;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.core.app.AppLockLockedApp.LockMode;
import com.alterel.applocklib.report.AppLockReport;
import com.alterel.applocklib.ui.ScreenStateListener;
import com.alterel.applocklib.ui.lockscreen.DialogHelper;
import com.alterel.applocklib.ui.lockscreen.ILockScreenView;
import com.alterel.applocklib.ui.lockscreen.ILockScreenView.ClosingAnimation;
import com.alterel.applocklib.ui.lockscreen.LockStateListener;
import com.alterel.applocklib.ui.lockscreen.WindowListener;
import com.alterel.applocklib.ui.lockscreen.icon.LockIconFactory;
import com.alterel.applocklib.ui.lockscreen.logic.AdvertiseLogic;
import com.alterel.applocklib.ui.lockscreen.logic.AppLogic;
import com.alterel.applocklib.ui.lockscreen.logic.LockRecordLogic;
import com.alterel.applocklib.ui.lockscreen.logic.LockStateLogic;
import com.alterel.applocklib.ui.lockscreen.logic.NewsFeedLogic;
import com.alterel.applocklib.ui.lockscreen.logic.NewsFeedLogic.PageStatUtil;
import com.alterel.applocklib.ui.lockscreen.logic.NewsFeedLogic.PageStatUtil.LeaveReason;
import com.alterel.applocklib.ui.lockscreen.logic.ProgressLogic;
import com.alterel.applocklib.ui.lockscreen.logic.ScreenLogic;
import com.alterel.applocklib.ui.lockscreen.logic.UnlockLogic;
import com.alterel.applocklib.ui.lockscreen.logic.MenuLogic;
import com.alterel.applocklib.ui.lockscreen.newsfeed.NewsFeedConfig;
import com.alterel.applocklib.utils.DeviceUtil;
import com.alterel.applocklib.utils.LogUtil;
import com.alterel.applocklib.utils.PermissionGuardUtil;
import com.alterel.applocklib.utils.ResourceUtil;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppLockScreenView extends RelativeLayout implements ILockScreenView {
    private View titleRightButton;
    /**
     * Starts empty, and onPackageSet skips its background refresh while it is still empty. It is
     * replaced only by a non-null component in setLockPackageName.
     */
    String lockPackageName = "";
    private View settingsMenuView;
    private ViewGroup menuHostLayout;
    Context context;
    PackageManager packageManager;
    private ActivityManager activityManager;

    ImageView appIconView;
    private TextView sysIconText = null;
    private TextView titleText = null;
    private TextView subtitleText = null;

    WindowListener lockScreenListener = null;

    private boolean isClickBackDown = false;

    DialogHelper dialogHelper = null;
    LockRecordLogic lockRecordLogic = null;
    ScreenLogic screenLogic = null;
    AppLogic iconLogic = null;
    UnlockLogic unlockLogic = null;
    LockStateLogic lockStateLogic = null;
    AdvertiseLogic advertiseLogic = null;
    ProgressLogic progressLogic = null;
    private View cmsHintPoint =  null;
    NewsFeedLogic newsFeedLogic = null;
    /**
     * Built in a field initializer, so it receives this view before initLogics runs in the
     * constructor body.
     */
    MenuLogic menuLogic = new MenuLogic(this);
    /** Where the menu's lock settings and disable-lock check show: over this screen. */
    final ViewGroup lockOptions = this;

    private boolean fingerprintEnabled = false;
    Toast toast = null;
    /**
     * Set in onShow and cleared in onHide and onRelease.
     */
    AtomicBoolean isShowing = new AtomicBoolean(false);
    /**
     * setLockPackageName and onPackageSet post IconLoadLauncher runnables here. Pending
     * MSG_ICON_FETCHED messages are dropped in closeLayout and onRelease, so a late icon result is
     * not handled after the screen closes.
     */
    final Handler handler = new IconHandler(this);

    ScreenStateListener screenStateListener = new ScreenStateCallback(this);

    private final View.OnClickListener clickListener = new OptionsMenuClickListener(this);

    private LockStateListener lockStateListener = new LockCallback(this);

    /**
     * Created lazily by startFingerprintTask as a single-thread executor and kept for later shows.
     */
    private Executor executor = null;

    /**
     * startFingerprintTask launches a new task only while this field is null, so at most one task
     * per non-null value is started here.
     */
    FingerprintStateTask fingerprintTask = null;

    private View intruderDivider;
    private View fingerprintDivider;
    private TextView fingerprintMenuItem;
    private TextView intruderMenuItem;
    private View fingerprintHintLayout;
    ImageView fingerprintHintArrow;
    private TextView fingerprintHintText;

    private Animation.AnimationListener animationListener = new BottomHintAnimationListener(this);



    /**
     * All three constructors only add initLogics to the matching RelativeLayout constructor.
     */
    public AppLockScreenView(final Context ctx) {
        super(ctx);
        initLogics(ctx);
    }

    public AppLockScreenView(final Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        initLogics(ctx);
    }

    public AppLockScreenView(final Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        initLogics(ctx);
    }

    @Override
    public void onShow(boolean isFirst,boolean isReset) {
        AppLockLog.log("AppLock.ui", "AppLockScreenView.onShow");
        if (isFirst && isReset) {
            onPackageSet(lockPackageName);
        }
        isShowing.set(true);

        startFingerprintTask();

        // A first-launch time of 0 means it was never set, so it is recorded only once.
        // tryUnlockWithFingerprint measures its three-day guide delay from this value.
        if (0 == AppLockPref.getIns().getFirstLaunchTime()) {
            AppLockPref.getIns().setFirstLaunchTime(System.currentTimeMillis());
        }
        // In news-feed mode the ad is loaded only when the feed is not on screen. In the plain
        // mode every reset loads an ad.
        if (LockScreenAdManager.isPrimaryNetwork()) {
            lockStateLogic.startWithNewsFeed();
            if (isReset && !newsFeedLogic.isShowing()) {
                advertiseLogic.loadAd(context, lockPackageName);
            }
        } else {
            lockStateLogic.start();
            if (isReset) {
                advertiseLogic.loadAd(context, lockPackageName);
            }
        }
        // Shows or removes the hint point on the title icon according to the stored preference.
        updateFingerprintHint(AppLockPref.getIns().getShowRecommendCMSHintPoint());
    }

    private void retryFingerprint(boolean force) {
        FingerprintManager.getInstance().reset();
        tryFingerprintUnlock(force);
    }

    private void tryFingerprintUnlock(boolean force) {
        if (lockStateLogic.retryFingerprint(force)) {
            showFingerprintHint(false, false);
        }
    }

    @Override
    public void onScreenOff() {
        AppLockLog.log("AppLock.ui", "AppLockScreenView.onScreenOff");
        dialogHelper.dismissDialog();
        lockStateLogic.onScreenOff();
    }

    @Override
    public void onResumeLockScreen() {
        AppLockLog.log("AppLock.ui", "AppLockScreenView.onResumeLockScreen");
        lockStateLogic.onResume();
        if (null != newsFeedLogic) {
            newsFeedLogic.onResume();
        }
    }

    /**
     * Runs once per instance from each constructor. fingerprintEnabled is read from
     * FingerprintManager only here, so a change made later does not reach this view. The
     * LockStateLogic variant and its callback depend on the network mode. newsFeedLogic stays null
     * in the plain mode, which is why other methods either null-check it or guard it with
     * isPrimaryNetwork().
     */
    private void initLogics(Context ctx) {
        this.raiseThreadPriority();
        this.context = ctx;
        this.activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        dialogHelper = new DialogHelper(ctx);
        lockRecordLogic = new LockRecordLogic();
        screenLogic = new ScreenLogic(ctx, this);
        progressLogic = new ProgressLogic(ctx);
        iconLogic = new AppLogic();
        unlockLogic = new UnlockLogic();
        fingerprintEnabled = FingerprintManager.getInstance().isEnabled();
        if (LockScreenAdManager.isPrimaryNetwork()) {
            lockStateLogic = new LockStateLogic(this, fingerprintEnabled, new PasswordCallback(this), true);
        } else {
            lockStateLogic = new LockStateLogic(this, fingerprintEnabled, new FingerprintCallback(this));
        }
        advertiseLogic = new AdvertiseLogic(this);

        if (LockScreenAdManager.isPrimaryNetwork()) {
            newsFeedLogic = new NewsFeedLogic(context);
            newsFeedLogic.setTouchListener(new ScreenTouchListener(this));
        }
    }


    private void raiseThreadPriority() {
        // With no thread id, setThreadPriority changes the priority of the thread that is
        // constructing the view.
        Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The ad and news feed helpers are told after the children have been positioned, so they
        // can use the final layout.
        super.onLayout(changed, l, t, r, b);
        advertiseLogic.onLayout();
        if (null != newsFeedLogic) {
            newsFeedLogic.onLayout();
        }
    }

    @Override
    public void setMode() {
        screenLogic.applyMode();
    }

    @Override
    protected void onFinishInflate() {
        // The view ids below are resolved by name at runtime. The lock state, ad and news feed
        // helpers get their onFinishInflate before the icon and title views are looked up.
        super.onFinishInflate();
        menuHostLayout = (ViewGroup) findViewById(getResourceId("menu_main_layout_host"));
        titleRightButton = findViewById(getResourceId("main_title_btn_right"));
        titleRightButton.setOnClickListener(clickListener);
        this.lockStateLogic.onFinishInflate();
        advertiseLogic.onFinishInflate();
        if (LockScreenAdManager.isPrimaryNetwork()) {
            newsFeedLogic.attach(this);
        }

        appIconView = (ImageView) findViewById(getResourceId("applock_app_icon"));
        sysIconText = (TextView) findViewById(getResourceId("applock_sys_icon"));
        titleText = (TextView) findViewById(getResourceId("applock_title_text"));
        subtitleText = (TextView) findViewById(getResourceId("applock_subtitle_text"));
        packageManager = context.getPackageManager();

        // Default background, replaced in setLockPackageName when a non-zero main colour is stored
        // for the app.
        setBackgroundColor(0xFF357CD5);

        View view=findViewById(getResourceId("main_title_btn_cms_icon_layout"));
        cmsHintPoint = findViewById(getResourceId("main_title_btn_cms_icon_hint_point"));
        // The title icon layout and its hint point start invisible. updateFingerprintHint can
        // later show or remove the hint point.
        if(view != null) {
            view.setVisibility(INVISIBLE);
            cmsHintPoint.setVisibility(INVISIBLE);
        }

        findViewById(R.id.cms_logo_container).setOnClickListener(new LogoClickListener(this));
    }

    void simulateKey(int keyCode) {
        // The key code is boxed and passed as the task's only argument.
        KeyEventSimulateTask task = new KeyEventSimulateTask(this);
        task.execute(Integer.valueOf(keyCode));
    }

    void updateFingerprintHint(boolean enabled) {
        if (cmsHintPoint != null) {
            cmsHintPoint.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // screenLogic draws before the view's own onDraw content.
        screenLogic.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void setLockPackageName(ComponentName component) {
        if (null == component) {
            return;
        }

        lockPackageName = component.getPackageName();
        lockComponent = component;

        // Non-null only when the top task's base activity is in lockPackageName.
        ComponentName fgComponent = getForegroundComponent(lockPackageName);

        if (lockPackageName.equals("com.android.documentsui")) {
            fgComponent = new ComponentName("com.android.providers.downloads.ui", AppLockPref.getIns()
                    .getDownloadClassName());
        }

        int color = 0;
        if (null != fgComponent) {
            color = AppLockPref.getIns().getAppIconMainColor(fgComponent.toString());
        } else {
            color = AppLockPref.getIns().getAppIconMainColor(lockPackageName);
        }

        if (0 != color) {
            // A non-zero colour is converted by LockIconFactory before use, and in news-feed mode
            // the raw colour is also handed to the lock state.
            setBackgroundColor(LockIconFactory.toBackgroundColor(color));
            if (LockScreenAdManager.isPrimaryNetwork()) {
                lockStateLogic.setMainColor(color);
            }
        }

        // Always refetches here. onPackageSet may post a non-refetching update when the background
        // is custom.
        postBackgroundUpdate(true);
        // A failure in the lock record step is printed and swallowed, so iconLogic still receives
        // the package.
        try {
            lockRecordLogic.onLockPackageSet(dialogHelper, lockPackageName, lockComponent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        iconLogic.setPackageName(lockPackageName);
    }

    final void startFingerprintTask() {
        // Does nothing when fingerprint was disabled at construction.
        if (fingerprintEnabled) {
            if (null == executor) {
                executor = Executors.newSingleThreadExecutor();
            }
            if (null == fingerprintTask) {
                fingerprintTask = new FingerprintStateTask(this);
                fingerprintTask.executeOnExecutor(executor);
            }
        }
    }

    /**
     * Set together with lockPackageName and passed to lockRecordLogic when it shows a pending
     * guide.
     */
    ComponentName lockComponent;

    /**
     * Decides which fingerprint guide or hint to show, and any exception is printed and swallowed.
     * When resetState is true and repair is false, the manager is deactivated and resetState is
     * cleared, so the bottom hint further down appears only when both flags are true and the
     * manager is listening. Each time the guide dialog is shown here, the should-show-guide
     * preference is switched off.
     */
    final void tryUnlockWithFingerprint(boolean resetState, boolean repair) {
        try {
            if (fingerprintEnabled) {
                if (resetState && !repair) {
                    FingerprintManager.getInstance().setActive(false);
                    resetState = false;
                }

                if (FingerprintManager.getInstance().shouldShowGuide()) {
                    if (repair) {
                        // In the repair case the guide dialog is shown with a first argument of
                        // true, and false in every other branch.
                        dialogHelper.showFingerprintGuideDialog(true, FingerprintManager.getInstance().shouldHideArrow(), lockStateListener);
                        AppLockPref.getIns().setShouldShowGuide(false);
                    } else {
                        // Needs a recorded first launch time more than 259200000 ms in the past.
                        // For example, a first launch at time T and a current time of T +
                        // 259200001 shows the guide.
                        if (AppLockPref
                                .getIns()
                                .getFirstLaunchTime() != 0
                                && System.currentTimeMillis()
                                - AppLockPref.getIns()
                                .getFirstLaunchTime() > 259200000) { // three days
                            dialogHelper
                                    .showFingerprintGuideDialog(false,
                                            FingerprintManager.getInstance().shouldHideArrow(),
                                            lockStateListener);
                            AppLockPref.getIns().setShouldShowGuide(false);
                        } else {
                            // Otherwise the guide appears only when the manager reports it pending
                            // and at least 6 fingerprint unlocks have succeeded. A pending guide
                            // from the lock records takes priority over the dialog.
                            if (FingerprintManager.getInstance().isGuidePending() &&
                                    AppLockPref
                                            .getIns()
                                            .getFingerPrinterUnlockSuccessTimes() >= 6) {
                                if (lockRecordLogic.hasPendingGuide(lockPackageName)) {
                                    lockRecordLogic.showPendingGuide(dialogHelper,
                                            lockPackageName, lockComponent);
                                } else {
                                    dialogHelper
                                            .showFingerprintGuideDialog(false,
                                                    FingerprintManager.getInstance()
                                                            .shouldHideArrow(),
                                                    lockStateListener);
                                    AppLockPref.getIns().setShouldShowGuide(
                                            false);
                                }
                            }
                        }
                    }
                } else {
                    if (lockRecordLogic.hasPendingGuide(lockPackageName)) {
                        lockRecordLogic.showPendingGuide(dialogHelper, lockPackageName,
                                lockComponent);
                    } else {
                        if (resetState && FingerprintManager.getInstance().isListening()) {
                            showFingerprintBotHint();
                        }
                    }
                }
            } else {
                // With fingerprint disabled, only a pending lock record guide can appear.
                if (lockRecordLogic.hasPendingGuide(lockPackageName)) {
                    lockRecordLogic.showPendingGuide(dialogHelper, lockPackageName,
                            lockComponent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * way is narrowed to a byte for the report, so values outside the byte range wrap.
     */
    void onUnlockProgress(int way) {
        if (AppLockLog.DEBUG) {
            LogUtil.debug("AppLock.ui", "Authenticated! App=" + lockPackageName);
        }
        // The news feed leave is reported before the lock-time check, so it is sent even on the
        // early-return path below.
        if (LockScreenAdManager.isPrimaryNetwork() && newsFeedLogic.isShowing()) {
            PageStatUtil.reportLeave(LeaveReason.UNLOCK);
        }
        // The lock-time counter only counts while below 2, so it stops at 2. On the very first
        // unlock in LockWhenScreenOff mode it goes from 0 to 1, the lock state restarts and the
        // lock-mode dialog is shown. The method then returns without reporting and without calling
        // onAppEntered.
        int lockTime = AppLockPref.getIns().getLockTime();
        if (lockTime < 2) {
            if ((0 == lockTime)
                    && (AppLockPref.getIns().getGlobalLockMode() == LockMode.LockWhenScreenOff
                    .getValue())) {
                // Re-reads the stored value, which is the same as lockTime, so it goes from 0 to
                // 1.
                AppLockPref.getIns().setLockTime(
                        AppLockPref.getIns().getLockTime() + 1);

                if (LockScreenAdManager.isPrimaryNetwork()) {
                    lockStateLogic.startWithNewsFeed();
                } else {
                    lockStateLogic.start();
                }

                dialogHelper.showFirstTimeUnlockDialog(lockScreenListener, lockPackageName);
                if (AppLockLog.DEBUG) {
                    LogUtil.debug("AppLock.ui", "lockTime is zero and LockMode is LockWhenScreenOff");
                }
                return;
            } else {
                AppLockPref.getIns().setLockTime(
                        AppLockPref.getIns().getLockTime() + 1);
            }
        }

        // The unlock report is sent and then the listener is told the app was entered. A listener
        // that was never set only skips the second step.
        new AppLockReport().setAction((byte) 4).setUnlockWay((byte) way)
                .setHostPackage(AppLockLib.getIns().getAppLockEnabledHostPkg(
                        AppLockLib.getContext())).report();

        if (null != lockScreenListener) {
            lockScreenListener.onAppEntered(lockPackageName);
        }
    }

    /**
     * When the fingerprint manager is not initialised, the guide dialog is shown with
     * lockStateLogic.isSupported() as its first argument, and the guide preference is switched off
     * in both cases. When it is initialised, the enable dialog is shown instead.
     */
    final void showUnlockPrompt() {
        boolean supported = lockStateLogic.isSupported();
        boolean inited = FingerprintManager.getInstance().isInitialized();

        if (!inited) {
            if (supported) {
                dialogHelper.showFingerprintGuideDialog(true, FingerprintManager.getInstance()
                        .shouldHideArrow(), lockStateListener);
                AppLockPref.getIns().setShouldShowGuide(false);
            } else {
                dialogHelper.showFingerprintGuideDialog(false, FingerprintManager.getInstance()
                        .shouldHideArrow(), lockStateListener);
                AppLockPref.getIns().setShouldShowGuide(false);
            }
        } else {
            dialogHelper.showFingerprintEnableDialog(lockStateListener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSettingsMenuIfShown();
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // screenLogic sees every event before normal dispatch, including events that a child goes
        // on to consume.
        screenLogic.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    final void cancelToast() {
        // Nulling the field makes a second call a no-op.
        if (null != toast) {
            toast.cancel();
            toast = null;
        }
    }

    @Override
    public void closeLayout(Animation.AnimationListener listener, ClosingAnimation type) {
        dialogHelper.dismissDialog();
        cancelToast();
        handler.removeMessages(IconHandler.MSG_ICON_FETCHED);
        if (LockScreenAdManager.isPrimaryNetwork() && null != newsFeedLogic) {
            newsFeedLogic.onClose();
            if (newsFeedLogic.isShowing()) {
                PageStatUtil.reportClose();
            }
        }
        if (fingerprintEnabled) {
            // Only the hint views can exist when fingerprint is enabled, and the method does
            // nothing until they are inflated.
            setBottomFingerHintVisibility(View.GONE);
        }
        lockStateLogic.stop();
        switch (type) {
            case EnteringApp:
            case Other:
                Animation anim = AnimationUtils.loadAnimation(
                        getContext(),
                        DeviceUtil
                                .isLowEnd(context) ? getAnimationResId("applock_intl_alpha_out_lowend_applock")
                                : getAnimationResId("applock_intl_alpha_out_normal_applock"));
                anim.setAnimationListener(listener);
                anim.setDuration(300L);
                this.startAnimation(anim);
                break;
            default:
                if (null != listener) {
                    listener.onAnimationStart(null);
                    listener.onAnimationEnd(null);
                }
                break;
        }
        if (AppLockLog.DEBUG) {
            LogUtil.debug("AppLock.ui","AppLockScreenView.closeLayout");
        }
    }

    @Override
    public void onHide() {
        // A lighter teardown than onRelease: the lock state keeps running and the ad stays.
        isShowing.set(false);
        appIconView.setImageDrawable(null);
        screenLogic.reset();
        hideSettingsMenuIfShown();
    }

    @Override
    public void resetBackKey() {
        // Clears the press flag so the next back key up is ignored unless a fresh short press
        // comes before it.
        isClickBackDown = false;

    }

    @Override
    public void onRelease() {
        // A fuller teardown than onHide that also stops the lock state and hides the ad.
        // newsFeedLogic is null-checked because it exists only in news-feed mode.
        isShowing.set(false);
        dialogHelper.dismissDialog();
        screenLogic.reset();
        lockStateLogic.stop();
        advertiseLogic.hideAd();
        handler.removeMessages(IconHandler.MSG_ICON_FETCHED);
        if (null != newsFeedLogic) {
            newsFeedLogic.onClose();
            if (newsFeedLogic.isShowing()) {
                PageStatUtil.reportClose();
            }
        }
    }

    /**
     * Because the menu is visible, updateSettingsMenu takes its hide branch, which closes and
     * discards the menu. Returns true only when a menu was actually closed.
     */
    public boolean hideSettingsMenuIfShown() {
        boolean shown = false;
        if (null != settingsMenuView && settingsMenuView.getVisibility() == View.VISIBLE) {
            shown = true;
            updateSettingsMenu();
        }
        return shown;
    }

    private void inflateSettingsMenu() {
        if (null == settingsMenuView) {
            // inflate with a root returns that root, so the menu view is found inside
            // menuHostLayout. The item lookups that follow search this whole screen.
            settingsMenuView = inflate(getContext(),
                    getLayoutResId("applock_intl_applock_lock_view_sublayout_setting"), menuHostLayout)
                    .findViewById(getResourceId("menu_main_layout"));
            fingerprintMenuItem = (TextView) findViewById(R.id.applock_menu_item_fingerprint);
            fingerprintMenuItem.setOnClickListener(clickListener);
            fingerprintDivider = findViewById(R.id.divider_fingerprint);
            intruderMenuItem = (TextView) findViewById(getResourceId("applock_menu_item_intruder"));
            intruderMenuItem.setOnClickListener(clickListener);
            intruderDivider = findViewById(getResourceId("divider0"));
            TextView lockSettingItem = (TextView) findViewById(getResourceId("applock_menu_item_lock_setting"));
            lockSettingItem.setOnClickListener(clickListener);
            TextView forgetPatternItem = (TextView) findViewById(getResourceId("applock_menu_item_forget_pattern"));
            forgetPatternItem.setOnClickListener(clickListener);
            TextView disableLockItem = (TextView) findViewById(getResourceId("applock_menu_item_disable_lock"));
            disableLockItem.setOnClickListener(clickListener);
            lockSettingItem.setText(getStringResId("al_lock_screen_not_bother"));
            forgetPatternItem.setText(getStringResId("al_forget_pattern"));
            disableLockItem.setText(getStringResId("al_lock_screen_disable_lock"));
            forgetPatternItem.setText(AppLockPref.getIns().getUsePasscode() ? getStringResId("al_forget_pattern") : getStringResId("al_forget_pattern"));
        }
    }

    final void updateSettingsMenu() {
        // Toggles the menu. It is shown only when its current visibility is GONE. In any other
        // state it is hidden, the host is cleared and the field is nulled, so the next open
        // inflates a fresh menu. The intruder item and its divider appear only when the permission
        // guard is both supported and granted. The fingerprint item and its divider follow
        // isMenuItemAvailable() each time this runs.
        if (null == settingsMenuView) {
            inflateSettingsMenu();
        }

        boolean showIntruder = PermissionGuardUtil.isSupported(AppLockLib.getContext()) && PermissionGuardUtil.isGranted(AppLockLib.getContext());
        if (intruderMenuItem != null) {
            intruderMenuItem.setVisibility(showIntruder ? View.VISIBLE : View.GONE);
        }

        if (intruderDivider != null) {
            intruderDivider.setVisibility(showIntruder ? View.VISIBLE : View.GONE);
        }

        if (fingerprintMenuItem != null) {
            fingerprintMenuItem.setVisibility(FingerprintManager.getInstance().isMenuItemAvailable() ? View.VISIBLE : View.GONE);
        }

        if (fingerprintDivider != null) {
            fingerprintDivider.setVisibility(FingerprintManager.getInstance().isMenuItemAvailable() ? View.VISIBLE : View.GONE);
        }

        if (settingsMenuView.getVisibility() == View.GONE) {
            settingsMenuView.setVisibility(View.VISIBLE);
        } else {
            settingsMenuView.setVisibility(View.GONE);
            menuHostLayout.removeAllViews();
            settingsMenuView = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        boolean handled = true;
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            // The down press is marked only when its event time is within 100 ms of its down time,
            // which is true for the initial press but not for repeats. For example, eventTime
            // equal to downTime gives 0 and sets the flag, while a repeat 500 ms into a hold gives
            // 500 and does not.
            if (Math.abs(event.getEventTime() - event.getDownTime()) < 100) {
                isClickBackDown = true;
            }
        } else if ((event.getAction() == KeyEvent.ACTION_UP)
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (AppLockLog.DEBUG) {
                LogUtil.debug("AppLock.ui", "ApplockScreen get back key up, isClickBackDown = " + isClickBackDown);
            }
            if (isClickBackDown) {
                isClickBackDown = false;

                // Back closes an open settings menu first. The listener's closeToLauncher runs only when no
                // menu was open.
                if (!hideSettingsMenuIfShown()) {
                    if (null != lockScreenListener)
                        lockScreenListener.closeToLauncher();

                    if (LockScreenAdManager.isPrimaryNetwork() && newsFeedLogic.isShowing()) {
                        PageStatUtil.reportLeave(LeaveReason.BACK);
                    }
                }
            } else {
                // A back key up with no marked press is passed on as unhandled.
                handled = false;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            // The menu key toggles the settings menu on release only, and is reported as handled.
            toggleSettingsMenu();
        } else {
            handled = false;
        }
        return handled;
    }

    public boolean toggleSettingsMenu() {
        updateSettingsMenu();
        return true;
    }

    @Override
    public void setLockScreenListener(WindowListener listener) {
        lockScreenListener = listener;
        listener.setHostCallback(screenStateListener);
    }

    /**
     * Reads only the top running task's base activity, and returns null when there is no task or
     * when its package differs from the package passed in. Since Android 5.0, getRunningTasks may
     * return only the caller's own tasks, and then the package-name colour key is used instead.
     */
    ComponentName getForegroundComponent(String lockPackageName) {
        ComponentName fgComponent = null;
        if (null != activityManager) {
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (null != runningTasks && runningTasks.size() > 0) {
                ActivityManager.RunningTaskInfo info = runningTasks.get(0);
                fgComponent = info.baseActivity;
            }
            if (null != fgComponent && !fgComponent.getPackageName().equals(lockPackageName)) {
                fgComponent = null;
            }
        }
        return fgComponent;
    }

    @Override
    public void onPackageSet(String pkgName) {
        // Clears any shadow left on the icon, title and subtitle texts.
        sysIconText.setShadowLayer(0, 0, 0, 0);
        subtitleText.setShadowLayer(0, 0, 0, 0);
        titleText.setShadowLayer(0, 0, 0, 0);
        if (!TextUtils.isEmpty(lockPackageName)) {
            // A custom background keeps its image, so it gets a non-refetching update, while other
            // backgrounds refetch.
            if (screenLogic.isCustomBackground())
                postBackgroundUpdate(false);
            else
                postBackgroundUpdate(true);
        }

        if (LockScreenAdManager.isPrimaryNetwork()) {
            findViewById(getResourceId("keypad_layout_host"));

            boolean useNewsFeed = NewsFeedConfig.isEnabled();
            if (AppLockLog.VERBOSE) {
                AppLockLog.log("AppLock.ui", "useNewsFeed = " + useNewsFeed);
            }
            // The news feed is set up from NewsFeedConfig before the layout is chosen, so
            // isShowing() below reflects the new setup.
            newsFeedLogic.setup(useNewsFeed, pkgName, this);

            // Two specific package names get the special layout variant.
            boolean isSpecialApp = lockPackageName.equals("com.tencent.mm") || lockPackageName.equals("jp.naver.line.android");
            screenLogic.updateLayout(useNewsFeed, isSpecialApp);

            if (!newsFeedLogic.isShowing()) {
                advertiseLogic.loadAd(context, pkgName);
            }
        } else {
            advertiseLogic.loadAd(context, pkgName);
        }

    }

    private void postBackgroundUpdate(boolean refetch) {
        // The update is posted to the handler instead of run directly, so it happens on a later
        // pass of the handler's looper.
        handler.post(new IconLoadLauncher(this, refetch));
    }

    // proxy methods

    int getResourceId(String name) {
        // Ids are resolved by name through ResourceUtil with the library context, and the same
        // applies to the other lookups below.
        return ResourceUtil.getId(AppLockLib.getContext(),name);
    }

    private int getStringResId(String name) {
        // Unlike its neighbours, this lookup takes no context.
        return ResourceUtil.getStringId(name);
    }

    private int getAnimationResId(String name) {
        return ResourceUtil.getAnim(AppLockLib.getContext(), name);
    }

    private int getLayoutResId(String name) {
        return ResourceUtil.getLayout(AppLockLib.getContext(),name);
    }

    @Override
    public void onStateChanged(int state) {
        // progressLogic is created in initLogics, so the null check matters only if that order
        // changes.
        if (null != progressLogic) {
            progressLogic.update(state);
        }
    }

    /**
     * finished chooses between the finished text and the normal hint text, and any ad is hidden
     * while the hint shows. With showHint true, the arrow starts invisible and the text runs the
     * hint animation with animationListener. With showHint false, the arrow shows and animates at
     * once. The arrow stays GONE whenever the manager says to hide it.
     */
    final void showFingerprintHint(boolean finished, boolean showHint) {
        if (null == fingerprintHintLayout) {
            // A ViewStub can be inflated only once, so the null check keeps this to the first
            // call. Later calls reuse the cached views.
            fingerprintHintLayout = ((ViewStub) findViewById(R.id.applock_app_hint_layout)).inflate();
            fingerprintHintLayout.setVisibility(View.VISIBLE);
            fingerprintHintText = (TextView) findViewById(R.id.menu_fingerprint_hint_text);
            fingerprintHintArrow = (ImageView) findViewById(R.id.menu_fingerprint_hint_arrow);
        }

        fingerprintHintText.setVisibility(View.VISIBLE);
        fingerprintHintText.setBackgroundResource(R.drawable.applock_bottom_hint_bg_toast);
        fingerprintHintText.setTextColor(0xFF7F7F7F);
        fingerprintHintText.setText(finished ? FingerprintManager.getInstance().getFinishedHintText() : FingerprintManager.getInstance().getHintText());

        if (!FingerprintManager.getInstance().shouldHideArrow()) {
            fingerprintHintArrow.clearAnimation();
        } else {
            fingerprintHintArrow.setVisibility(View.GONE);
        }

        advertiseLogic.hideAd();
        if (showHint) {
            if (!FingerprintManager.getInstance().shouldHideArrow()) {
                fingerprintHintArrow.setVisibility(View.INVISIBLE);
                fingerprintHintArrow.setImageResource(R.drawable.applock_bottom_hint_arrow);
            } else {
                fingerprintHintArrow.setVisibility(View.GONE);
            }
            AnimationSet animationSet = FingerprintAnimations.hintAnimation();
            animationSet.setAnimationListener(animationListener);
            fingerprintHintText.startAnimation(animationSet);
        } else {
            if (!FingerprintManager.getInstance().shouldHideArrow()) {
                fingerprintHintArrow.setImageResource(R.drawable.applock_bottom_hint_arrow);
                fingerprintHintArrow.setVisibility(View.VISIBLE);
                fingerprintHintArrow.startAnimation(FingerprintAnimations.arrowAnimation());
            } else {
                fingerprintHintArrow.setVisibility(View.GONE);
            }
        }
        // The hint block ends up GONE while the keypad and news feed are both showing.
        updateFingerprintHintVisibility();
    }

    /**
     * Uses the same lazily inflated views as showFingerprintHint, but styled as white text on a
     * transparent background rather than the toast background. It does not apply the keypad
     * visibility check.
     */
    private void showFingerprintBotHint() {
        if (null == fingerprintHintLayout) {
            fingerprintHintLayout = ((ViewStub) findViewById(R.id.applock_app_hint_layout)).inflate();
            fingerprintHintLayout.setVisibility(View.VISIBLE);
            fingerprintHintText = (TextView) findViewById(R.id.menu_fingerprint_hint_text);
            fingerprintHintArrow = (ImageView) findViewById(R.id.menu_fingerprint_hint_arrow);
        }

        fingerprintHintText.setText(R.string.applock_fingerprint_bot_hint);
        fingerprintHintText.setTextColor(Color.WHITE);
        fingerprintHintText.setBackgroundResource(0);
        fingerprintHintText.setBackgroundColor(Color.TRANSPARENT);
        fingerprintHintText.setVisibility(View.VISIBLE);
        fingerprintHintText.requestLayout();
        if (!FingerprintManager.getInstance().shouldHideArrow()) {
            fingerprintHintArrow.setImageResource(R.drawable.applock_bottom_hint_arrow);
            fingerprintHintArrow.setVisibility(View.VISIBLE);
        } else {
            fingerprintHintArrow.setVisibility(View.GONE);
        }

        advertiseLogic.hideAd();
        if (!FingerprintManager.getInstance().shouldHideArrow()) {
            fingerprintHintArrow.startAnimation(FingerprintAnimations.arrowAnimation());
        } else {
            fingerprintHintArrow.setVisibility(View.GONE);
        }
        fingerprintHintText.startAnimation(FingerprintAnimations.botHintAnimation());
    }

    private void updateFingerprintHintVisibility() {
        if (null != fingerprintHintLayout) {
            // Does nothing before the hint layout has been inflated.
            fingerprintHintLayout.setVisibility(isKeypadVisible() ? View.GONE : View.VISIBLE);
        }
    }

    private boolean isKeypadVisible() {
        // True only when the keypad host is visible and the news feed exists and is showing, so it
        // is always false in the plain mode.
        View keypad = findViewById(getResourceId("keypad_layout_host"));
        return null != keypad && keypad.getVisibility() == View.VISIBLE && null != newsFeedLogic && newsFeedLogic.isShowing();
    }

    /**
     * Does nothing until a hint has been inflated. When hiding with GONE, it also clears the text,
     * background, arrow image and running animations, so the next show starts from a blank state.
     */
    final void setBottomFingerHintVisibility(int state) {
        if (null != fingerprintHintLayout) {
            fingerprintHintText.setVisibility(state);
            if (!FingerprintManager.getInstance().shouldHideArrow()) {
                fingerprintHintArrow.setVisibility(state);
            } else {
                fingerprintHintArrow.setVisibility(View.GONE);
            }
            if (state == View.GONE) {
                fingerprintHintText.setText("");
                fingerprintHintText.setBackgroundResource(0);
                if (!FingerprintManager.getInstance().shouldHideArrow()) {
                    fingerprintHintArrow.setImageResource(0);
                    fingerprintHintArrow.clearAnimation();
                } else {
                    fingerprintHintArrow.setVisibility(View.GONE);
                }
                fingerprintHintText.clearAnimation();
            }
        }
    }
}
