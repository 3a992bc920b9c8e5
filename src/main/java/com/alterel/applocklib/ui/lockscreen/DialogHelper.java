/*
 * Shows the lock screen's dialogs one at a time through the single dialog field. Each show method
 * first calls dismissDialog, then builds a new dialog from AppLockDialogFactory, configures it and
 * shows it. It stores the dialog so the next show or dismissDialog can close it. Button and option
 * choices go to separate listener objects that receive this helper and the caller's WindowListener
 * or LockStateListener. Password reset opens an activity when the network is available and
 * otherwise explains the problem in a message dialog. The first-unlock dialog also stores a
 * pendingAction that runPendingAction runs once and clears.
 */
package com.alterel.applocklib.ui.lockscreen;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.applocklib.R;
import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.bridge.ActivityStarter;
import com.alterel.applocklib.bridge.AppLockLog;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.ui.AppLockDialogFactory;
import com.alterel.applocklib.ui.DialogBuilder;
import com.alterel.applocklib.ui.DialogContentProvider;
import com.alterel.applocklib.ui.FingerprintEnableDialog;
import com.alterel.applocklib.ui.FingerprintGuideDialog;
import com.alterel.applocklib.ui.OptionsDialog;
import com.alterel.applocklib.ui.activity.AppLockOAuthActivity;
import com.alterel.applocklib.ui.activity.AppLockSafeQuestionActivity;
import com.alterel.applocklib.utils.AppLockUtils;
import com.alterel.applocklib.utils.LogUtil;
import com.alterel.applocklib.utils.ResourceUtil;
import com.alterel.intruder.ui.ChangeOptionsAdapter;

import java.util.List;

public class DialogHelper {
    /**
     * Used to build most dialogs and to read their strings; showCustomDialog and openPasswordReset
     * use AppLockLib.getContext() instead.
     */
    private Context context = null;
    
    public DialogHelper(Context context) {
        this.context = context;
    }
    
    /**
     * The one dialog this helper tracks; each show method replaces it, and dismissDialog sets it
     * to null only when it was showing.
     */
    DialogBuilder dialog = null;
    
    /**
     * Set only by showFirstTimeUnlockDialog; runPendingAction runs it at most once per assignment.
     */
    Runnable pendingAction = null;

    /**
     * Does nothing when no action is pending; clearing the field after running means a second call
     * does not repeat the action.
     */
    public void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        } 
    }

    /**
     * Without a listener, the chosen lock mode is still saved but no app is entered.
     */
    public void showDialogForApp(String packageName, ComponentName component) {
        showDialogForApp(packageName, component, null);
    }

    /**
     * With a listener, the choice then enters the app.
     */
    void showDialogForApp(String packageName, ComponentName component, WindowListener listener) {
        // Closing the open dialog first keeps at most one tracked; the chosen option goes to a
        // LockModeSelectListener bound to this package and listener.
        dismissDialog();
        dialog = AppLockDialogFactory.createRecommendLockModeDialog(context, packageName, component, new LockModeSelectListener(this, packageName, listener))
            .show();
    }
    

    /**
     * Picks the reset screen from one preference: with a safe question set it opens
     * AppLockSafeQuestionActivity flagged as a password reset, otherwise AppLockOAuthActivity.
     */
    public void openPasswordReset() {
        Intent intent = new Intent(AppLockLib.getContext(), AppLockPref.getIns().isSafeQuestionSet() ? AppLockSafeQuestionActivity.class
                : AppLockOAuthActivity.class);
        if (AppLockPref.getIns().isSafeQuestionSet()) {
            intent.putExtra("password_reset", true);
        }
        // NEW_TASK is needed to start from a context that may not be an activity; NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the reset screen out of the back stack and the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ActivityStarter.startActivity(AppLockLib.getContext(), intent);
    }

    /**
     * Online, no dialog is shown and the reset screen opens directly; offline, a cancelable
     * message dialog appears whose outcome goes to a ForgotPasswordCallback holding the listener.
     */
    public void showForgotPasswordDialog(final WindowListener listener) {
        dismissDialog();
        if (AppLockUtils.isNetworkAvailable(AppLockLib.getContext())) {
            openPasswordReset();
        } else {
            // Stored so that a later show or dismissDialog can close it.
            dialog = 
                    AppLockDialogFactory.createMessageDialog(context, 
                            new ForgotPasswordCallback(this, listener))
                            .setButtonBackground(ResourceUtil.getDrawableId("applock_btn_submit_bg"))
                            .setButtonTextColor(Color.WHITE).setPositiveText(context.getString(ResourceUtil.getStringId("al_clean_dialog_btn_continue")))
                            .setCancelable(true)
                            .setOutsideCancelable(true)
                            .setMessageGravity(Gravity.LEFT)
                            .setMessageColor(Color.BLACK)
                            .setTitle(context.getString((AppLockPref.getIns().getUsePasscode()? ResourceUtil.getStringId("al_forget_pattern"):ResourceUtil.getStringId("al_forget_pattern"))))
                            .setMessageRes((AppLockPref.getIns().getUsePasscode()? ResourceUtil.getStringId("al_dialog_confirm_credentials_content"):ResourceUtil.getStringId("al_dialog_confirm_credentials_content")))
                            .show();
        }
    }
 
    /**
     * Uses the same network check as showForgotPasswordDialog, but the offline dialog has no
     * callback and only an OK button, and an outside touch does not cancel it.
     */
    public void showNoNetworkDialog() {
        dismissDialog();
        if (AppLockUtils.isNetworkAvailable(AppLockLib.getContext())) {
            openPasswordReset();
        } else {
            dialog = 
               AppLockDialogFactory.createMessageDialog(context, null)
                    .setCancelable(true).setOutsideCancelable(false)
                    .setPositiveText(context.getString(ResourceUtil.getStringId("al_btn_ok")))
                    .setTitle(context.getString(AppLockPref.getIns().getUsePasscode()? ResourceUtil.getStringId("al_forget_pattern"):ResourceUtil.getStringId("al_forget_pattern")))
                    .setMessageGravity(Gravity.LEFT)
                    .setMessageColor(Color.BLACK);

            // The dialog is built without a message first, so the message can be chosen below by
            // whether HTML parsing succeeds.
            int stringId = (AppLockPref.getIns().getUsePasscode()? ResourceUtil.getStringId("al_dialog_no_network_confirm_credentials_content"): ResourceUtil.getStringId("al_dialog_no_network_confirm_credentials_content"));
            // The string is parsed as HTML; if that throws, the raw string resource is set
            // instead, so the dialog still shows a message.
            try {
                dialog.setMessage(Html.fromHtml(context.getString(stringId)));
            } catch (Exception e) {
                dialog.setMessageRes(stringId);
            }
            dialog.show();
        }
    }

    /**
     * The provider supplies the dialog's content; the dialog is built with the library context
     * rather than this helper's context.
     */
    public void showCustomDialog(DialogContentProvider layoutController) {
        dismissDialog();
        dialog = AppLockDialogFactory.createCustomDialog(AppLockLib.getContext(), layoutController); 
        dialog.show();
    }

    /**
     * The OK button reports to a FirstUnlockCallback holding the listener and package; the dialog
     * can be cancelled but not by an outside touch.
     */
    public void showFirstTimeUnlockDialog(final WindowListener listener, final String packageName) {
        dismissDialog();
        dialog = 
                AppLockDialogFactory.createMessageDialog(context, new FirstUnlockCallback(this, listener, packageName))
                .setPositiveText(context.getString(ResourceUtil.getStringId("al_btn_ok")))
                .setOutsideCancelable(false).setCancelable(true)
                .setTitle(context.getString(ResourceUtil.getStringId("al_first_time_unlock_title")));

        try {
            // String.format with no arguments still processes format specifiers in the text, so %%
            // becomes %, and a specifier such as %s throws; any failure in formatting or parsing
            // falls back to the plain resource.
            dialog.setMessage(Html.fromHtml(String.format(
                    context.getString(ResourceUtil.getStringId("al_first_time_unlock_message")))));
        } catch (Exception e) {
            LogUtil.log("AppLock.DialogHelper", "Failed to set html format for " + "intl_applock_first_time_unlock_message" + ". e:" +e.toString());
            dialog.setMessageRes(ResourceUtil.getStringId("al_first_time_unlock_message"));
        }
        // Set before show, so the action is stored even when showing fails below; it runs only
        // when runPendingAction is called.
        pendingAction =
            new FirstUnlockAction(this);
        // A failure to show is swallowed, and logged only when AppLockLog.DEBUG is on; dialog
        // stays assigned.
        try {
            dialog.show();
        } catch (Throwable t) {
            if (AppLockLog.DEBUG)
                AppLockLog.log("AppLock.DialogHelper","Fail to show dialog");
        }
    }

    /**
     * switched takes precedence over isPrompt: switched=true gives the registered message whatever
     * isPrompt is; switched=false with isPrompt=true gives the prompt content, and with
     * isPrompt=false the guide message.
     */
    private int fingerprintGuideMessage(boolean switched, boolean isPrompt) {
        return switched ? R.string.applock_fingerprint_guide_dialog_registered_msg
                : !isPrompt ? R.string.applock_fingerprint_guide_dialog_msg
                : R.string.applock_fingerprint_prompt_dialog_content;
    }

    /**
     * Uses the same precedence as fingerprintGuideMessage, so the button text and the message
     * always come from the same case.
     */
    private int fingerprintGuideButton(boolean switched, boolean isPrompt) {
        return switched ? R.string.applock_pro_anti_theft_main_scan_result_card_btn
                : !isPrompt ? R.string.al_clean_dialog_btn_continue
                : R.string.applock_fingerprint_prompt_dialog_set_up;
    }

    /**
     * The factory result is cast to FingerprintGuideDialog, so the factory must return that type;
     * both buttons report to the LockStateListener through listener objects that also hold the
     * dialog.
     */
    public void showFingerprintGuideDialog(boolean switched, boolean isPrompt, final LockStateListener listener) {
        dismissDialog();
        dialog = AppLockDialogFactory.createFingerprintGuideDialog(context);
        final FingerprintGuideDialog guideDialog = (FingerprintGuideDialog) dialog;
        guideDialog.setGuideTitle(R.string.applock_fingerprint_guide_dialog_title);
        guideDialog.setGuideIcon(R.string.iconfont_fingerprint);
        guideDialog.setGuideMessage(fingerprintGuideMessage(switched, isPrompt));
        guideDialog.setGuideButton(fingerprintGuideButton(switched, isPrompt), new FingerprintGuideConfirmListener(this, guideDialog, listener), 1);
        guideDialog.setCancelButton(R.string.intl_general_btn_cancel, new FingerprintGuideCancelListener(this, guideDialog, listener));
        dialog.show();
    }

    /**
     * The factory result must be a FingerprintEnableDialog; an outside touch cannot dismiss it,
     * and enable, disable and key presses each go to their own listener object carrying the
     * LockStateListener.
     */
    public void showFingerprintEnableDialog(final LockStateListener listener) {
        dismissDialog();
        dialog = AppLockDialogFactory.createFingerprintEnableDialog(context);
        final FingerprintEnableDialog enableDialog = (FingerprintEnableDialog)dialog;
        enableDialog.getDialog().setCanceledOnTouchOutside(false);
        enableDialog.setDialogTitle(R.string.applock_fingerprint);
        enableDialog.setDialogMessage(R.string.applock_fingerprint_disabled_dialog_msg);
        enableDialog.setButtonStyle(1);
        enableDialog.setIconText(R.string.iconfont_fingerprint);
        enableDialog.setIconVisible(true);
        enableDialog.setPositiveButton(R.string.al_btn_enable, new FingerprintEnableListener(this, enableDialog, listener));
        enableDialog.setNegativeButton(R.string.applock_btn_disable, new FingerprintDisableListener(this, enableDialog, listener));
        enableDialog.getDialog().setOnKeyListener(new FingerprintDialogKeyListener(this, listener));
        dialog.show();
    }


    /**
     * Builds a single-choice list from options with selectedIndex marked, then places it in an
     * OptionsDialog with its button row, message and description hidden; item clicks go straight
     * to itemClickListener, and dismissListener runs when the dialog closes.
     */
    public void showIntruderSelfieOptions(int titleId, List<String> options, int selectedIndex, final AdapterView.OnItemClickListener itemClickListener, DialogInterface.OnDismissListener dismissListener) {
        dismissDialog();
        // Inflated without a parent; it receives one when setCustomView adds it below.
        View layout = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId("applock_dialog_intruder_selfie_options_layout"), null);
        
        ListView listView = (ListView) layout.findViewById(ResourceUtil.getViewId("listView"));
        ChangeOptionsAdapter adapter = new ChangeOptionsAdapter(context, options);
        adapter.setSelectedIndex(selectedIndex);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setVerticalScrollBarEnabled(false);
        
        dialog = AppLockDialogFactory.createOptionsDialog(context, null);
        OptionsDialog optionsDialog = (OptionsDialog) dialog;
        View dialogView = optionsDialog.getDialogView();
        // Hiding the button holder leaves tapping an item as the only choice; the null checks
        // allow dialog layouts that lack these views.
        View dialogBottom = dialogView.findViewById(ResourceUtil.getViewId("tv_safe_browsing_dialog_button_holder"));
        if (dialogBottom != null) {
            dialogBottom.setVisibility(View.GONE);
        }
        TextView title = (TextView) dialogView.findViewById(ResourceUtil.getViewId("tv_safe_browsing_dialog_title"));
        if (title != null) {
            title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }

        optionsDialog.setOptionsTitle(titleId);
        // Existing content is cleared before the list layout becomes the custom view.
        optionsDialog.clearContent();
        optionsDialog.setCustomView(layout);
        optionsDialog.hideMessage();
        optionsDialog.setDescription("");
        
        optionsDialog.getDialog().setOnDismissListener(dismissListener);
        // The layout has a parent only after setCustomView, so this must follow it, and that
        // parent must be a RelativeLayout; its bottom margin is set to 0.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ((RelativeLayout)layout.getParent()).getLayoutParams();
        if (lp != null) {
            lp.bottomMargin = 0;
        }
        dialog.show();
    }
    
    /**
     * Any error while dismissing is swallowed; dialog is set to null only when it was showing, so
     * a dialog that is not showing stays referenced.
     */
    public void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Throwable e) {
        }
    }
}
