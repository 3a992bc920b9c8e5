/*
 * Publishes this app's app-lock state to other apps through getType rather than through cursors.
 * onCreate maps four paths under the authority from the resource
 * "applock_active_provider_authority" to codes 0–3, and getType turns each code into a string
 * value. ActiveProviderHelper, running in other apps, parses those strings. query returns null,
 * and insert, delete and update change nothing.
 */
package com.alterel.applocklib.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

import com.alterel.applocklib.bridge.AppLockLog;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.utils.AppLockUtils;
import com.alterel.applocklib.utils.ResourceUtil;

public class AppLockActiveProvider extends ContentProvider {
    private UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public AppLockActiveProvider() {
    }

    @Override
    public boolean onCreate() {
        Context context = this.getContext();
        String authority = ResourceUtil.getString(context, "applock_active_provider_authority");
        if(AppLockLog.VERBOSE) {
            AppLockLog.debug("AppLockActiveProvider", authority);
        }

        // The match codes here must line up with the cases in getType.
        this.uriMatcher.addURI(authority, "active", 0);
        this.uriMatcher.addURI(authority, "recommend_timestamp", 1);
        this.uriMatcher.addURI(authority, "priority", 2);
        this.uriMatcher.addURI(authority, "channel", 3);
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No rows are ever served; readers rely only on getType.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }

    @Override
    public String getType(Uri uri) {
        String type;
        switch(this.uriMatcher.match(uri)) {
            case 0:
                // Becomes "true" or "false", which findActiveProvider reads.
                type = String.valueOf(AppLockPref.getIns().isActivated());
                break;
            case 1:
                // The timestamp as a decimal string. Readers skip "0" and anything that will not
                // parse.
                type = String.valueOf(AppLockPref.getIns().getRecommendTokenTimestamp());
                break;
            case 2:
                // Always the default priority, so the string is "30.0".
                type = String.valueOf(ActiveProviderHelper.getDefaultPriority());
                break;
            case 3:
                type = AppLockUtils.getChannel(AppLockLib.getContext());
                break;
            default:
                // An unmatched URI gives an empty string, which hasPriorityProvider treats as no
                // priority.
                type = "";
        }

        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
