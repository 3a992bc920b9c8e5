/*
 * Handles clicks for VerifyUserDialog. The title's back area cancels through the dialog, and the
 * forgot-pattern item calls the host callback if one is set. Any other clicked id is ignored.
 */
package com.alterel.applocklib.ui;

import android.view.View;

import com.alterel.applocklib.utils.ResourceUtil;

class VerifyUserClickListener implements View.OnClickListener {

    final VerifyUserDialog owner;

    VerifyUserClickListener(VerifyUserDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(owner.context, "custom_title_layout_left")) {
            owner.onCancel();
        } else if (id == ResourceUtil.getId(owner.context, "applock_menu_item_forgot_pattern")) {
            if (owner.callback != null) {
                owner.callback.onForgotPattern();
            }
        }
    }
}
