/*
 * Builds a message dialog from a layout looked up by name and sends both buttons through one click
 * handler. That handler dismisses the dialog, then tells the callback, when one is given:
 * onConfirm for the ok button and onCancel for any other view. Each overriding setter calls the
 * base version and returns this.
 */
package com.alterel.applocklib.ui;

import android.content.Context;
import android.view.View;

import com.alterel.applocklib.utils.ResourceUtil;

/**
 * Title, message and buttons. Either button dismisses the dialog and tells the callback, if any.
 * The setters that DialogBuilder lacks are here, and the inherited ones keep this type in a chain.
 */
public class MessageDialog extends DialogBase implements View.OnClickListener {
    private final DialogCallback callback;

    public MessageDialog(Context context, DialogCallback callback) {
        super(context, AppLockDialogFactory.inflateView(ResourceUtil.getLayoutRes("applock_dialog_message")));
        this.callback = callback;
        // This dialog listens to both buttons itself; a caller that sets another listener on a
        // button takes that button out of this routing, and the callback no longer hears it.
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs before the callback, so a callback that opens the next dialog does so with
        // this one already closing.
        dismiss();
        if (callback != null) {
            if (v == okButton) {
                callback.onConfirm();
            } else {
                callback.onCancel();
            }
        }
    }

    /**
     * This setter and the text colour setter change only the ok button; the cancel button keeps
     * its layout's look.
     */
    public MessageDialog setButtonBackground(int resId) {
        okButton.setBackgroundResource(resId);
        return this;
    }

    public MessageDialog setButtonTextColor(int color) {
        okButton.setTextColor(color);
        return this;
    }

    public MessageDialog setMessageGravity(int gravity) {
        contentView.setGravity(gravity);
        return this;
    }

    public MessageDialog setMessageColor(int color) {
        contentView.setTextColor(color);
        return this;
    }

    @Override
    public MessageDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public MessageDialog setPositiveText(String text) {
        super.setPositiveText(text);
        return this;
    }

    @Override
    public MessageDialog setCancelable(boolean v) {
        super.setCancelable(v);
        return this;
    }

    @Override
    public MessageDialog setOutsideCancelable(boolean v) {
        super.setOutsideCancelable(v);
        return this;
    }
}
