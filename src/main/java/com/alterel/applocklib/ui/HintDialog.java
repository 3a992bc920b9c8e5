/*
 * Wraps an AlertDialog built by AppLockDialogFactory from the hint layout, with ok and cancel
 * buttons whose listeners hold this dialog. The view is inflated in a field initializer and bound
 * in the constructor before createDialog receives it, so the buttons are wired before the dialog
 * exists. show attaches a cancel listener and adjusts the window after showing. dismiss closes the
 * dialog and drops every reference, so afterwards show does nothing and isShowing returns false.
 */
package com.alterel.applocklib.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alterel.applocklib.utils.ResourceUtil;

public class HintDialog extends DialogBase {

    /**
     * Resolved once when the class loads and shared by every instance.
     */
    static final int hintResId = ResourceUtil.getLayoutRes("applock_dialog_hint");
    private View dialogView = AppLockDialogFactory.inflateView(hintResId);
    private AlertDialog dialog;
    private Context context;
    HintDialogListener listener;

    public HintDialog(Context context, HintDialogListener listener) {
        super();
        this.listener = listener;
        this.context = context;
        this.bindViews(dialogView);
        dialog = AppLockDialogFactory.createDialog(this.context, dialogView);
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    private void bindViews(View view) {
        // With a null view the inherited button and text fields stay unset and no click listener
        // is attached.
        if (view != null) {
            okButton = ((Button) view.findViewById(ResourceUtil.getViewId("btn_ok")));
            cancelButton = ((Button) view
                    .findViewById(ResourceUtil.getViewId("btn_cancel")));
            titleView = ((TextView) view.findViewById(ResourceUtil
                    .getViewId("title")));
            contentView = ((TextView) view.findViewById(ResourceUtil
                    .getViewId("content")));
            contentView.setTextColor(Color.BLACK);
            okButton.setOnClickListener(new HintOkClickListener(this));

            cancelButton.setOnClickListener(new HintCancelClickListener(this));
        }
    }

    private void release() {
        dialog = null;
        dialogView = null;
        this.context = null;
        listener = null;
    }

    @Override
    public DialogBuilder show() {
        if (this.getDialog() != null) {
            this.getDialog().setOnCancelListener(
                    new HintDialogCancelListener(this));
            this.getDialog().show();
            // Runs after show(), so the adjustment acts on the window of the dialog that is now
            // showing.
            AppLockDialogFactory.adjustDialogWindow(this.getDialog());
        }

        return this;
    }

    @Override
    public boolean isShowing() {
        return this.getDialog() != null && this.getDialog().isShowing();
    }

    @Override
    public DialogBuilder dismiss() {
        if (this.getDialog() != null) {
            this.getDialog().dismiss();
            // release runs only while a dialog exists, so a second dismiss is a no-op.
            this.release();
        }
        return this;
    }
}
