/*
 * Turns resource names into ids, or strings, at run time through Resources.getIdentifier, always
 * searching the package of the context it is given. Forms without a context use
 * AppLockLib.getContext(), so they need the library started first. Several methods are plain
 * aliases: getId and getViewId, getLayout, getLayoutId and getLayoutRes. They differ only in which
 * context they pass on.
 */
package com.alterel.applocklib.utils;

import android.content.Context;

import com.alterel.applocklib.base.AppLockLib;

/**
 * Looks the library's resources up by name, in the package of the context that hosts them.
 * The one-argument forms use the library context.
 */
public class ResourceUtil {
    private static int getIdentifier(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists in the context's
        // package, and callers receive that 0 unchanged. Lookup by name is slower than a compiled
        // R constant.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getId(String name) {
        return getId(AppLockLib.getContext(), name);
    }

    public static int getViewId(String name) {
        return getId(AppLockLib.getContext(), name);
    }

    /**
     * Same lookup as getId(context, name), for a context other than the library's.
     */
    public static int getViewIdFor(Context context, String name) {
        return getId(context, name);
    }

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getLayoutId(Context context, String name) {
        return getLayout(context, name);
    }

    public static int getLayoutId(String name) {
        return getLayout(AppLockLib.getContext(), name);
    }

    public static int getLayoutRes(String name) {
        return getLayout(AppLockLib.getContext(), name);
    }

    public static int getStringId(String name) {
        return getIdentifier(AppLockLib.getContext(), name, "string");
    }

    public static String getString(Context context, String name) {
        // An unknown name yields id 0, and getString(0) throws Resources.NotFoundException instead
        // of returning null.
        return context.getString(getIdentifier(context, name, "string"));
    }

    public static String getString(String name) {
        return getString(AppLockLib.getContext(), name);
    }

    public static CharSequence getText(String name) {
        // getText keeps any styling spans in the string resource, where getString returns plain
        // text.
        return AppLockLib.getContext().getText(getStringId(name));
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getDrawableId(String name) {
        return getDrawableId(AppLockLib.getContext(), name);
    }

    public static int getAnim(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    public static int getDimen(String name) {
        return getIdentifier(AppLockLib.getContext(), name, "dimen");
    }
}
