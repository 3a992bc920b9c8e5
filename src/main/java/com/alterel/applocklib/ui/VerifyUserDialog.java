/*
 * Puts a verification screen into a host layout and reports the outcome. The constructor picks a
 * pattern screen or a PIN keypad from the stored preference, inflates it, adds it under the root
 * layout and starts fingerprint listening. The helper listeners and the handler all point back to
 * this object and share its layout, patternView and handler fields. A correct pattern, a completed
 * keypad and a fingerprint match all end in onVerified, which stops fingerprint and then either
 * calls onVerifySuccess (disable-lock mode) or removes the screen.
 */
package com.alterel.applocklib.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.applock.fingerprint.FingerprintManager;
import com.alterel.applock.lockpattern.LockPatternView;
import com.alterel.applock.lockpattern.OnPatternListener;
import com.alterel.applocklib.R;
import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.bridge.AppLockLog;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.common.utils.ThemeUtil;
import com.alterel.applocklib.ui.lockscreen.logic.fingerprint.FingerprintHandle;
import com.alterel.applocklib.ui.lockscreen.logic.fingerprint.FingerprintListener;
import com.alterel.applocklib.utils.AppLockUtils;
import com.alterel.applocklib.utils.ResourceUtil;

public class VerifyUserDialog {
    private AppLockKeypadController keypadController;
    /**
     * Package-visible so the helper listeners can read it. It becomes null after removeLayout,
     * which the fingerprint callback takes as a sign to ignore late matches.
     */
    View layout;
    VerifyUserCallback callback;
    /**
     * When true, success is reported to the callback and the screen stays. When false, success
     * removes the screen without calling the callback.
     */
    private boolean disableLock = false;
    private String passcode;
    private static final int hintColor;
    private View keypadView;
    final Context context;
    private RelativeLayout rootLayout;
    LockPatternView patternView;
    Handler handler;
    private View.OnClickListener clickListener;
    private OnPatternListener patternListener;
    private KeypadListener keypadListener;
    private FingerprintHandle fingerprintHandle;
    private FingerprintListener fingerprintCallback;
    private boolean fingerprintActive;
    
    static {
        // Grey used for the pattern subtitle text.
        hintColor = Color.parseColor("#58595b");
    }
    
    public VerifyUserDialog(View rootLayout, boolean disableLock, VerifyUserCallback callback) {
        super();
        this.passcode = "";
        // A Handler built with no arguments binds to the looper of the constructing thread, so
        // this constructor must run on a thread that has a looper. The helpers are created first
        // because the setup methods below attach them to views.
        this.handler = new VerifyUserHandler(this);
        this.clickListener = new VerifyUserClickListener(this);
        this.patternListener = new PatternListener(this);
        this.keypadListener = new VerifyKeypadListener(this);
        this.fingerprintCallback = new FingerprintCallback(this);
        this.context = AppLockLib.getContext();
        // The container is looked up by id inside the given view rather than being that view; the
        // inflated screen is added to it below.
        this.rootLayout = (RelativeLayout)rootLayout.findViewById(ResourceUtil.getId(this.context, "applock_setting_root_layout"));
        this.disableLock = disableLock;
        this.callback = callback;
        // Pattern is the default. Only the passcode preference switches to the PIN layout, which
        // also needs setupKeypad to run after setupPinLayout has set keypadView.
        if(!AppLockPref.getIns().getUsePasscode()) {
            this.layout = this.inflateLayout(ResourceUtil.getLayoutId(this.context, "applock_activity_layout_check_pattern"));
            this.setupPatternLayout();
        } else {
            this.layout = this.inflateLayout(ResourceUtil.getLayoutId(this.context, "applock_activity_layout_check_pin_code"));
            this.setupPinLayout();
            this.setupKeypad();
        }

        // Fingerprint setup happens only when a layout was inflated.
        if(this.layout != null) {
            this.rootLayout.addView(this.layout);
            TextView hintView = (TextView)this.layout.findViewById(R.id.txt_finger_print_hint);
            this.setupFingerprintHint(hintView);
        }
    }
    
    public void dismiss() {
        AppLockLog.debug("VerifyUserUtil", "LockSettingDialog.dismiss");
        this.stopFingerprint();
    }
    
    /**
     * fingerprintEnabled is true only when fingerprint is supported and the handle reports it
     * enabled. The hint is shown only then, and only if the app-level hint setting is on.
     * fingerprintActive records that stop() is owed later.
     */
    private void setupFingerprintHint(TextView hintView) {
        boolean fingerprintEnabled = false;
        if(FingerprintManager.getInstance().isSupported()) {
            this.fingerprintHandle = FingerprintManager.getInstance().createHandle(this.fingerprintCallback);
            fingerprintEnabled = this.fingerprintHandle.isEnabled();
            if(FingerprintManager.getInstance().needsRestart()) {
                this.fingerprintHandle.start(fingerprintEnabled);
            }

            this.fingerprintHandle.start(fingerprintEnabled);
            this.fingerprintActive = true;
        }

        if(hintView != null) {
            if(!fingerprintEnabled || !AppLockUtils.isFingerprintHintEnabled(this.context)) {
                hintView.setVisibility(View.GONE);
            } else {
                hintView.setText(R.string.applock_fingerprint_bot_hint);
                hintView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    private void stopFingerprint() {
        // The flag makes stop run only once, even when both dismiss and onVerified call this
        // method.
        if(this.fingerprintActive && this.fingerprintHandle != null) {
            this.fingerprintHandle.stop();
            this.fingerprintActive = false;
        }
    }
    
    private View inflateLayout(int resId) {
        // Inflated with a null parent; the constructor attaches it later with addView.
        return LayoutInflater.from(this.context).inflate(resId, null);
    }
    
    private void bindTitleListeners() {
        if(this.layout != null) {
            this.layout.findViewById(ResourceUtil.getId(this.context, "custom_title_layout_left")).setOnClickListener(this.clickListener);
            // Colors the title bar with the current theme's title background color resource.
            this.layout.findViewById(ResourceUtil.getId(this.context, "title_layout")).setBackgroundColor(this.context.getResources().getColor(ThemeUtil.getTitleBackgroundColor()));
            TextView forgotView = (TextView)this.layout.findViewById(ResourceUtil.getId(this.context, "applock_menu_item_forgot_pattern"));
            forgotView.setOnClickListener(this.clickListener);
        }
    }
    
    private void setupPatternLayout() {
        if(this.layout != null) {
            this.layout.setOnClickListener(this.clickListener);
            this.patternView = (LockPatternView)this.layout.findViewById(ResourceUtil.getId(this.context, "lockpattern_pattern_layout"));
            this.patternView.setOnPatternListener(this.patternListener);
            TextView textView = (TextView)this.layout.findViewById(ResourceUtil.getId(this.context, "custom_title_label"));
            textView.setText(AppLockUtils.getTitleLabel(this.context));

            textView = (TextView)this.layout.findViewById(ResourceUtil.getId(this.context, "lockpattern_title"));
            // The heading tells the user whether they are confirming to turn the lock off or
            // simply unlocking.
            if(this.disableLock) {
                textView.setText(ResourceUtil.getText("al_lock_screen_disable_lock"));
            } else {
                textView.setText(ResourceUtil.getText("al_lockpattern_draw_unlock_pattern"));
            }

            TextView hintTextView = (TextView)this.layout.findViewById(ResourceUtil.getId(this.context, "lockpattern_subtitle"));
            hintTextView.setTextColor(hintColor);
            hintTextView.setText(ResourceUtil.getText("al_lockpattern_unlock_to_continue"));
            hintTextView.setVisibility(View.VISIBLE);
            this.bindTitleListeners();
        }
    }
    
    private void setupPinLayout() {
        if(this.layout != null) {
            this.layout.setOnClickListener(this.clickListener);
            this.keypadView = this.layout.findViewById(ResourceUtil.getId(this.context, "applock_keypad"));
            TextView titleLabel = (TextView)this.layout.findViewById(ResourceUtil.getId(this.context, "custom_title_label"));
            titleLabel.setText(AppLockUtils.getTitleLabel(this.context));
            ((TextView)this.layout.findViewById(ResourceUtil.getId(this.context, "lockpattern_title"))).setText(ResourceUtil.getText("al_enter_passcode"));
            this.bindTitleListeners();
        }
    }
    
    private void setupKeypad() {
        // The keypad receives the stored passcode, and completion comes back through
        // VerifyKeypadListener.onComplete.
        this.passcode = AppLockPref.getIns().getPasscode();
        this.keypadController = new AppLockKeypadController(this.keypadView, AppLockKeypadController.Style.Setting);
        this.keypadController.setKeypadListener(this.keypadListener);
        this.keypadController.setPasscode(this.passcode);
    }
    
    final void onVerified() {
        // Stopping fingerprint first prevents a late fingerprint result from reaching this method
        // a second time.
        this.stopFingerprint();
        if(this.disableLock) {
            if(this.callback != null) {
                this.callback.onVerifySuccess();
            }
        } else {
            this.removeLayout();
        }
    }
    
    /**
     * Cancel neither removes the layout nor stops fingerprint; the host decides what happens next.
     */
    final void onCancel() {
        if(this.callback != null) {
            this.callback.onCancel();
        }
    }
    
    private void removeLayout() {
        if(this.rootLayout != null) {
            // The layout is set to null even when there is no root, so later fingerprint results
            // are still ignored.
            this.rootLayout.removeView(this.layout);
        }

        this.layout = null;
    }
}
