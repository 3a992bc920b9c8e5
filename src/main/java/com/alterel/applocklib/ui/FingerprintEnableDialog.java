package com.alterel.applocklib.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alterel.applocklib.R;

/**
 * Asks whether fingerprint unlock is on: title, an optional fingerprint icon, message and the enable
 * and disable buttons.
 */
public class FingerprintEnableDialog extends DialogBase {
    private final TextView iconView;

    public FingerprintEnableDialog(Context context) {
        super(context, AppLockDialogFactory.inflateView(R.layout.applock_dialog_fingerprint));
        iconView = (TextView) getDialogView().findViewById(R.id.fingerprint_icon);
    }

    public void setDialogTitle(int id) {
        setTitleRes(id);
    }

    public void setDialogMessage(int id) {
        setMessageRes(id);
    }

    /**
     * Style 1 marks the positive button as the one to press.
     */
    public void setButtonStyle(int style) {
        if (style == 1) {
            okButton.setTextColor(0xFF357CD5);
        }
    }

    public void setIconText(int textId) {
        iconView.setText(textId);
    }

    public void setIconVisible(boolean visible) {
        iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        setButtonRes(textId);
        okButton.setOnClickListener(listener);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        setNegativeTextRes(textId);
        cancelButton.setOnClickListener(listener);
    }
}
