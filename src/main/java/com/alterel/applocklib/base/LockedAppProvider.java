/*
 * Serves this app's locked-package list to other apps at the authority
 * "<package>.provider.lockedapps", path "get". query wraps the list string stored in AppLockPref
 * in a PackageListCursor. getType names the one matched URI, and writes change nothing.
 */
package com.alterel.applocklib.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.alterel.applocklib.bridge.AppLockPref;

public class LockedAppProvider extends ContentProvider {
    private UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public LockedAppProvider() {
    }

    @Override
    public boolean onCreate() {
        Context context = this.getContext();
        // Falls back to the library's context when the provider has none.
        if(context == null) {
            context = AppLockLib.getContext();
        }

        String pkgName = context.getPackageName();
        // The authority is built from the runtime package name, so each host app gets its own
        // authority.
        this.uriMatcher.addURI(pkgName + ".provider.lockedapps", "get", 0);
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        int match = this.uriMatcher.match(uri);
        // The directory MIME type is given only for the "get" path; anything else gets null.
        return match == 0?"vnd.android.cursor.dir/packages":null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = this.uriMatcher.match(uri);
        // An unmatched URI still gets a PackageListCursor, built with a null list.
        String result = null;
        if(match == 0) {
            result = AppLockPref.getIns().getApplockPackageList();
        }

        return new PackageListCursor(result);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
