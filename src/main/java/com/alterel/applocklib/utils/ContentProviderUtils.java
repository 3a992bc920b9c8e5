package com.alterel.applocklib.utils;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.net.Uri;

public class ContentProviderUtils {
    /**
     * An unstable client, so a provider that dies does not take this process with it; null when
     * no provider serves the URI.
     */
    public static ContentProviderClient acquireClient(ContentResolver resolver, Uri uri) {
        return resolver.acquireUnstableContentProviderClient(uri);
    }
}
