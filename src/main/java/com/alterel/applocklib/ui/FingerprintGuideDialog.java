/*
 * Builds the fingerprint guide on the same layout as FingerprintEnableDialog and finds the icon
 * view once, in the constructor. The setters fill the title, icon text and message from resource
 * ids. They also attach click listeners supplied by the caller to the two buttons, replacing any
 * listener those buttons had before.
 */
package com.alterel.applocklib.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alterel.applocklib.R;

/**
 * The fingerprint guide: title, fingerprint icon, message, the guide's button and a cancel button.
 */
public class FingerprintGuideDialog extends DialogBase {
    private final TextView iconView;

    public FingerprintGuideDialog(Context context) {
        super(context, AppLockDialogFactory.inflateView(R.layout.applock_dialog_fingerprint));
        // The icon is a TextView, so setGuideIcon takes a string resource rather than a drawable.
        iconView = (TextView) getDialogView().findViewById(R.id.fingerprint_icon);
    }

    public void setGuideTitle(int id) {
        setTitleRes(id);
    }

    public void setGuideIcon(int textId) {
        iconView.setText(textId);
    }

    public void setGuideMessage(int id) {
        setMessageRes(id);
    }

    /**
     * Style 1 marks the button as the one to press.
     */
    public void setGuideButton(int textId, View.OnClickListener listener, int style) {
        setButtonRes(textId);
        okButton.setOnClickListener(listener);
        // Any style other than 1 leaves the button with the text colour its layout gives it.
        if (style == 1) {
            okButton.setTextColor(0xFF357CD5);
        }
    }

    public void setCancelButton(int textId, View.OnClickListener listener) {
        setNegativeTextRes(textId);
        cancelButton.setOnClickListener(listener);
    }
}
