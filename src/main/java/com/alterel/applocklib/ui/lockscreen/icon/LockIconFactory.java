package com.alterel.applocklib.ui.lockscreen.icon;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * The lock screen's colour and icon taken from the locked app's icon.
 */
public class LockIconFactory {
    /**
     * The icon's main colour, opaque and darkened by a quarter so white text stays readable.
     */
    public static int toBackgroundColor(int color) {
        return Color.rgb(Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4);
    }

    /**
     * A copy of the icon of its own, so the lock screen's changes leave the app's icon alone.
     */
    public static Drawable create(String packageName, Drawable icon) {
        Drawable.ConstantState state = icon.getConstantState();
        return state == null ? icon : state.newDrawable().mutate();
    }
}
