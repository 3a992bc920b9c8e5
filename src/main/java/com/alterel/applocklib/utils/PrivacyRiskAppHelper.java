/*
 * Reports apps that hold private data, in three widening sets. The first is a fixed package list.
 * The second is the part of that list installed on the device. The third is that part plus every
 * app whose main entry serves the messaging, email, gallery or contacts category. The two
 * installed forms query the given context's PackageManager on each call and cache nothing.
 */
package com.alterel.applocklib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Apps that hold private data (chats, mail, photos, contacts): the known list, those of it that
 * are installed, and all installed ones, which adds the apps serving the private categories.
 */
public class PrivacyRiskAppHelper {
    private static final List<String> PRIVACY_RISK_APPS = Arrays.asList("com.whatsapp", "com.facebook.katana", "com.facebook.orca", "com.instagram.android", "com.snapchat.android", "org.telegram.messenger", "com.tencent.mm", "jp.naver.line.android", "com.viber.voip", "com.google.android.gm", "com.google.android.apps.photos", "com.google.android.apps.messaging", "com.android.mms", "com.android.gallery3d", "com.android.contacts");
    private static final String[] PRIVATE_CATEGORIES = {Intent.CATEGORY_APP_MESSAGING, Intent.CATEGORY_APP_EMAIL, Intent.CATEGORY_APP_GALLERY, Intent.CATEGORY_APP_CONTACTS};

    /**
     * Returns a fresh ArrayList so the caller can add or remove entries. The fixed-size
     * Arrays.asList backing PRIVACY_RISK_APPS stays untouched.
     */
    public static List<String> getPrivacyRiskApps() {
        return new ArrayList<>(PRIVACY_RISK_APPS);
    }

    public static List<String> getRawPrivacyRiskApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<String> installed = new ArrayList<>();
        for(String pkg : PRIVACY_RISK_APPS) {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, so the add is
                // reached only for installed ones. The result keeps the order of
                // PRIVACY_RISK_APPS.
                pm.getPackageInfo(pkg, 0);
                installed.add(pkg);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }

        return installed;
    }

    public static List<String> getAllPrivacyRiskApps(Context context) {
        // The installed known apps come first in their fixed order, and category matches are
        // appended after them.
        List<String> apps = getRawPrivacyRiskApps(context);
        for(String category : PRIVATE_CATEGORIES) {
            Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, category);
            for(ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
                String pkg = info.activityInfo.packageName;
                // The contains check keeps each package once, even when it is already known or
                // serves several categories. It is a linear scan over the growing list.
                if(!apps.contains(pkg)) {
                    apps.add(pkg);
                }
            }
        }

        return apps;
    }
}
