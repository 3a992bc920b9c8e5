package com.alterel.applocklib.ui;

import android.content.Context;
import android.view.View;

/**
 * Supplies the view of a custom dialog.
 */
public interface DialogContentProvider {

    View createContentView(Context context);
}
