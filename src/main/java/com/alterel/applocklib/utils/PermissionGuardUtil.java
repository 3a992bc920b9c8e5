package com.alterel.applocklib.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The intruder selfie needs a front camera and the camera permission.
 */
public class PermissionGuardUtil {
    public static boolean isSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    public static boolean isGranted(Context context) {
        return context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
