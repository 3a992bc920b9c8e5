/*
 * Builds the lock screen's dialogs. createDialog makes an AlertDialog around a view and, outside
 * an Activity, raises its window type. adjustDialogWindow widens a shown dialog. The remaining
 * factories wrap dialog classes, none of which is shown when returned. RecommendLockModeDialog
 * maps the two buttons of a message dialog onto the two lock-mode options.
 */
package com.alterel.applocklib.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.utils.ResourceUtil;

/**
 * Builds the library's dialogs. Outside an activity (the lock screen is a system window) the
 * dialog window is an overlay, so it can show over the lock screen.
 */
public class AppLockDialogFactory {

    /**
     * Inflates with the library context and no parent. The root's layout params are therefore not
     * applied, and the view is returned unattached.
     */
    public static View inflateView(int resId) {
        return LayoutInflater.from(AppLockLib.getContext()).inflate(resId, null);
    }

    /**
     * Creates the dialog but does not show it.
     */
    public static AlertDialog createDialog(Context context, View view) {
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        if (!(context instanceof Activity)) {
            // The window type must be set before show. Android 8 and later requires
            // TYPE_APPLICATION_OVERLAY for such windows; older versions use TYPE_PHONE. An
            // Activity context keeps the default application window type.
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE);
        }
        return dialog;
    }

    /**
     * Widens a shown dialog to nine tenths of the screen.
     */
    public static void adjustDialogWindow(AlertDialog dialog) {
        // Reads the current attributes and writes them back so only the width changes.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Multiplies before dividing, so integer maths stays exact: 1080 px gives 972 px, and 1079
        // px gives 9711 / 10 = 971 px.
        lp.width = dialog.getContext().getResources().getDisplayMetrics().widthPixels * 9 / 10;
        dialog.getWindow().setAttributes(lp);
    }

    public static MessageDialog createMessageDialog(Context context, DialogCallback callback) {
        return new MessageDialog(context, callback);
    }

    /**
     * Returns a RecommendLockModeDialog that reports the user's choice to listener.
     */
    public static DialogBuilder createRecommendLockModeDialog(Context context, String packageName, ComponentName component, LockOptionListener listener) {
        return new RecommendLockModeDialog(context, listener);
    }

    /**
     * The provider builds the content view with the given context. DialogBase then looks up
     * btn_ok, btn_cancel, title and content inside it.
     */
    public static DialogBuilder createCustomDialog(Context context, DialogContentProvider provider) {
        return new DialogBase(context, provider.createContentView(context));
    }

    public static DialogBuilder createOptionsDialog(Context context, DialogCallback callback) {
        return new OptionsDialog(context, callback);
    }

    public static DialogBuilder createFingerprintGuideDialog(Context context) {
        return new FingerprintGuideDialog(context);
    }

    public static DialogBuilder createFingerprintEnableDialog(Context context) {
        return new FingerprintEnableDialog(context);
    }

    /**
     * Offers the two lock modes as its two buttons and reports the one pressed.
     */
    public static class RecommendLockModeDialog extends MessageDialog {

        /**
         * The option passed to LockOptionListener.onOptionSelected.
         */
        public enum RECOMMEND_LOCK_OPTION {
            OPT_LOCK_AFTER_SCREENOFF, OPT_LOCK_WHEN_IDLE
        }

        /**
         * Confirm maps to lock-after-screen-off and cancel maps to lock-when-idle, matching the
         * button labels set below. listener is called without a null check, so it must not be
         * null.
         */
        RecommendLockModeDialog(Context context, final LockOptionListener listener) {
            super(context, new DialogCallback() {
                @Override
                public void onConfirm() {
                    listener.onOptionSelected(RECOMMEND_LOCK_OPTION.OPT_LOCK_AFTER_SCREENOFF);
                }

                @Override
                public void onCancel() {
                    listener.onOptionSelected(RECOMMEND_LOCK_OPTION.OPT_LOCK_WHEN_IDLE);
                }
            });
            setTitleRes(ResourceUtil.getStringId("al_recommend_lock_mode_title"));
            setMessageRes(ResourceUtil.getStringId("al_recommend_lock_mode_message"));
            setButtonRes(ResourceUtil.getStringId("al_lock_mode_after_screen_off"));
            setNegativeTextRes(ResourceUtil.getStringId("al_lock_mode_when_idle"));
        }
    }
}
