/*
 * Gives the title bar's background colour as a resource id, not as a resolved colour value.
 */
package com.alterel.applocklib.common.utils;

import com.alterel.applocklib.R;

public class ThemeUtil {
    public static int getTitleBackgroundColor() {
        return R.color.applock_title_background;
    }
}
