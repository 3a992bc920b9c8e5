/*
 * Adds a container for caller-supplied views and a description line to MessageDialog's layout.
 * Both are found by name in the constructor, after the parent has inflated the layout.
 */
package com.alterel.applocklib.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterel.applocklib.utils.ResourceUtil;

/**
 * A message dialog with a description line and a slot for a custom view, such as a list of options.
 */
public class OptionsDialog extends MessageDialog {
    private final ViewGroup customLayout;
    private final TextView descriptionView;

    public OptionsDialog(Context context, DialogCallback callback) {
        super(context, callback);
        // Looked up after super() so that getDialogView holds the inflated message layout; a
        // layout without these ids would leave the fields null.
        customLayout = (ViewGroup) getDialogView().findViewById(ResourceUtil.getViewId("custom_layout"));
        descriptionView = (TextView) getDialogView().findViewById(ResourceUtil.getViewId("description"));
    }

    public void setOptionsTitle(int titleId) {
        setTitleRes(titleId);
    }

    public void clearContent() {
        customLayout.removeAllViews();
    }

    /**
     * Views are appended, not replaced; call clearContent first to swap what the slot shows.
     */
    public void setCustomView(View view) {
        customLayout.addView(view);
        customLayout.setVisibility(View.VISIBLE);
    }

    public void hideMessage() {
        contentView.setVisibility(View.GONE);
    }

    public void setDescription(String text) {
        descriptionView.setText(text);
        // The text must be non-null; an empty string hides the line instead of showing a blank
        // row.
        descriptionView.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
