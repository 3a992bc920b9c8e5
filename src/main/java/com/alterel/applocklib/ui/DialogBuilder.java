/*
 * Fluent contract for a simple dialog. Setters, show and dismiss return the builder so calls can
 * be chained, and isShowing reports state. Text can come as plain strings, a Spanned message or
 * resource ids.
 */
package com.alterel.applocklib.ui;

import android.text.Spanned;

public interface DialogBuilder {

    DialogBuilder setTitle(String title);

    DialogBuilder setNegativeTextRes(int strId);

    DialogBuilder setTitleRes(int id);

    DialogBuilder setPositiveText(String title);

    DialogBuilder setCancelable(boolean v);

    DialogBuilder show();

    DialogBuilder dismiss();

    DialogBuilder setMessage(Spanned text);

    boolean isShowing();

    DialogBuilder setOutsideCancelable(boolean v);

    DialogBuilder setIconRes(int id);

    DialogBuilder setMessageRes(int id);

    DialogBuilder setButtonRes(int id);
}
