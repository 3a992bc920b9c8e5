/*
 * A DialogBuilder backed by an AlertDialog. The two-argument constructor finds four named views in
 * the given root and builds the dialog through AppLockDialogFactory. Each setter writes to one of
 * those views and returns this so calls chain. show displays the dialog and then widens its
 * window.
 */
package com.alterel.applocklib.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alterel.applocklib.utils.ResourceUtil;

/**
 * A DialogBuilder over an AlertDialog whose view holds btn_ok, btn_cancel, title and content.
 * The setters act on those views; subclasses add their own parts.
 */
public class DialogBase implements DialogBuilder {
    /**
     * Package-private so subclasses in this package can reach the looked-up views; each is null if
     * the layout lacks its name.
     */
    Button okButton;
    Button cancelButton;
    TextView titleView;
    TextView contentView;
    private View rootView;
    private AlertDialog alertDialog;

    /**
     * Leaves every field null for subclasses to fill; isShowing copes with a missing dialog.
     */
    public DialogBase() {
    }

    /**
     * Outside an Activity the dialog becomes an overlay window, through
     * AppLockDialogFactory.createDialog.
     */
    public DialogBase(Context context, View view) {
        rootView = view;
        okButton = (Button) view.findViewById(ResourceUtil.getViewId("btn_ok"));
        cancelButton = (Button) view.findViewById(ResourceUtil.getViewId("btn_cancel"));
        titleView = (TextView) view.findViewById(ResourceUtil.getViewId("title"));
        contentView = (TextView) view.findViewById(ResourceUtil.getViewId("content"));
        alertDialog = AppLockDialogFactory.createDialog(context, view);
    }

    public AlertDialog getDialog() {
        return alertDialog;
    }

    public View getDialogView() {
        return rootView;
    }

    @Override
    public DialogBuilder setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    @Override
    public DialogBuilder setTitleRes(int id) {
        // Takes a string resource id, not text.
        titleView.setText(id);
        return this;
    }

    @Override
    public DialogBuilder setIconRes(int id) {
        // Places the drawable at the title's left; the zeros leave the other sides empty.
        titleView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
        return this;
    }

    @Override
    public DialogBuilder setMessage(Spanned text) {
        contentView.setText(text);
        return this;
    }

    @Override
    public DialogBuilder setMessageRes(int id) {
        contentView.setText(id);
        return this;
    }

    @Override
    public DialogBuilder setPositiveText(String text) {
        okButton.setText(text);
        return this;
    }

    @Override
    public DialogBuilder setButtonRes(int id) {
        okButton.setText(id);
        return this;
    }

    @Override
    public DialogBuilder setNegativeTextRes(int strId) {
        cancelButton.setText(strId);
        // The cancel button is shown only once it is given text.
        cancelButton.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public DialogBuilder setCancelable(boolean v) {
        getDialog().setCancelable(v);
        return this;
    }

    @Override
    public DialogBuilder setOutsideCancelable(boolean v) {
        getDialog().setCanceledOnTouchOutside(v);
        return this;
    }

    @Override
    public DialogBuilder show() {
        getDialog().show();
        // The width is set after show so it applies to the window as actually shown.
        AppLockDialogFactory.adjustDialogWindow(getDialog());
        return this;
    }

    @Override
    public DialogBuilder dismiss() {
        getDialog().dismiss();
        return this;
    }

    @Override
    public boolean isShowing() {
        // Tests for null because the no-argument constructor leaves the dialog unset.
        return getDialog() != null && getDialog().isShowing();
    }
}
