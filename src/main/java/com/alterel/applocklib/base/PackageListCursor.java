package com.alterel.applocklib.base;

import android.database.MatrixCursor;
import android.text.TextUtils;

/**
 * One row per package of a comma-separated package list; a null or empty list gives no rows.
 */
class PackageListCursor extends MatrixCursor {
    public static final String COLUMN_PACKAGE = "package_name";

    PackageListCursor(String packageList) {
        super(new String[]{COLUMN_PACKAGE});
        if(!TextUtils.isEmpty(packageList)) {
            for(String pkg : packageList.split(",")) {
                if(!pkg.trim().isEmpty()) {
                    addRow(new Object[]{pkg.trim()});
                }
            }
        }
    }
}
