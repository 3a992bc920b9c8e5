package com.alterel.applocklib.ui.lockscreen.logic;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * The locked app's icon: fetched icons are cached by package (or component) name, and put back
 * on the icon view after a failed or cancelled entry.
 */
public class AppLogic {
    private final HashMap<String, Drawable> icons = new HashMap<String, Drawable>();
    private String packageName = "";

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public synchronized void cacheIcon(String key, Drawable icon) {
        icons.put(key, icon);
    }

    /**
     * Takes the icon cached under the package, else the one of any component of it.
     */
    public synchronized void updateIcon(ImageView view) {
        Drawable icon = icons.get(packageName);
        for (String key : icons.keySet()) {
            if (icon == null && key.startsWith("ComponentInfo{" + packageName + "/")) {
                icon = icons.get(key);
            }
        }
        if (view != null && icon != null) {
            view.setImageDrawable(icon);
        }
    }
}
