/*
 * Checks the content provider that lists locked packages. Its "get" path yields one row per entry
 * of the comma-separated package list kept in AppLockPref, in list order, and an unknown path
 * yields no rows. The query helper collects the package column of every row.
 */
package com.alterel.applocklib.base;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.alterel.applocklib.bridge.AppLockPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockedAppProviderTest {
    private static final Uri GET = Uri.parse("content://com.alterel.applocklib.provider.lockedapps/get");

    /**
     * The cursor is closed by try-with-resources; a null cursor would throw on moveToNext, so the
     * provider must return a cursor even for an unknown path.
     */
    private List<String> query(ContentResolver resolver, Uri uri) {
        List<String> packages = new ArrayList<>();
        try(Cursor cursor = resolver.query(uri, null, null, null, null)) {
            while(cursor.moveToNext()) {
                packages.add(cursor.getString(cursor.getColumnIndexOrThrow(PackageListCursor.COLUMN_PACKAGE)));
            }
        }
        return packages;
    }

    @Test
    public void servesOneRowPerLockedPackage() {
        ContentResolver resolver = TestLib.start().getContentResolver();
        // Before any list is saved, the provider returns an empty cursor.
        assertEquals(0, query(resolver, GET).size());

        AppLockPref.getIns().setApplockPackageList("com.whatsapp");
        assertEquals(Arrays.asList("com.whatsapp"), query(resolver, GET));

        AppLockPref.getIns().setApplockPackageList("com.whatsapp,com.android.mms,com.tencent.mm");
        // For example, "com.whatsapp,com.android.mms,com.tencent.mm" gives three rows in that
        // order.
        assertEquals(Arrays.asList("com.whatsapp", "com.android.mms", "com.tencent.mm"), query(resolver, GET));
        assertEquals("vnd.android.cursor.dir/packages", resolver.getType(GET));

        Uri other = Uri.parse("content://com.alterel.applocklib.provider.lockedapps/other");
        assertEquals(0, query(resolver, other).size());
    }
}
