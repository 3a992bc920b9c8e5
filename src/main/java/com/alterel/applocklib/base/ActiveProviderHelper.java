/*
 * Finds other apps' app-lock content providers and reads their state through
 * ContentResolver.getType, where each value comes back as a plain string under the paths "active",
 * "priority" and "recommend_timestamp". queryProviders turns matching providers, or matching
 * receivers on older systems, into ActiveProviderInfo entries. The finder methods build a content
 * URI for each entry, call prepareProvider once, then parse the returned string. Static state is
 * shared: the one-time preparation flag, guarded by lock, and cachedPriority, which
 * findBestPriorityProvider updates and isEligible reads.
 */
package com.alterel.applocklib.base;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alterel.applocklib.utils.LockUtil;
import com.alterel.applocklib.utils.RecommendToken;
import com.alterel.applocklib.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ActiveProviderHelper {
    /**
     * Monitor that serializes the check-and-set of providerPrepared across threads.
     */
    private static Object lock = new Object();
    private static boolean providerPrepared = false;
    /**
     * Starts at 50 and changes only when the "com.alterel.security" provider reports a
     * parsable priority.
     */
    private static float cachedPriority = 50.0F;

    public ActiveProviderHelper() {
    }

    public static float getDefaultPriority() {
        return 30.0F;
    }

    /**
     * Null counts as eligible. Otherwise the provider's priority must be greater than
     * cachedPriority: with the starting 50, a provider at 60 passes and one at 30 does not.
     */
    public static boolean isEligible(ActiveProviderInfo providerInfo) {
        return providerInfo == null || cachedPriority < providerInfo.priority;
    }

    /**
     * Returns the first provider whose recommend timestamp parses, is non-zero and passes
     * LockUtil's validity check. Returns null if none does.
     */
    public static RecommendToken findValidRecommendToken() {
        // The empty exclusion list means this app's own provider is queried too, and isSelf
        // records that case.
        List<ActiveProviderInfo> providerInfoList = queryProviders(null, new ArrayList<String>());
        ContentResolver resolver = getResolver();

        for(ActiveProviderInfo info : providerInfoList) {
            Uri uri = (new Uri.Builder()).scheme("content").encodedAuthority(info.authority).appendPath("recommend_timestamp").build();
            prepareProvider(uri);
            String typeString = resolver.getType(uri);
            RecommendToken token;
            try {
                // A null or non-numeric type string throws NumberFormatException here and is
                // skipped by the catch below.
                Long timestamp = Long.valueOf(typeString);
                if(timestamp.longValue() == 0L) {
                    continue;
                }

                token = new RecommendToken();
                token.timestamp = timestamp;
                token.packageName = info.packageName;
                token.fromProvider = true;
                token.isSelf = token.packageName.equals(AppLockLib.getPackageName());
                // A token that fails the validity check is dropped, and the search moves on to the
                // next provider.
                if(!LockUtil.isRecommendTokenStillValid(token)) {
                    continue;
                }
            } catch (NumberFormatException e) {
                continue;
            }

            return token;
        }

        return null;
    }

    /**
     * This app's own authority is excluded, so the comparison is against the default entry,
     * priority 30. Example: A reports 20 and becomes best with priority 20; B then reports 25,
     * which is not below 20, so A is returned.
     */
    public static ActiveProviderInfo findBestPriorityProvider() {
        List<ActiveProviderInfo> providerInfoList = queryProviders(null, Arrays.asList(new String[]{ResourceUtil.getString("applock_active_provider_authority")}));
        ContentResolver resolver = getResolver();
        // If no provider reports a lower number, the shared default instance itself is returned.
        ActiveProviderInfo best = ActiveProviderInfo.getDefault();
        Iterator<ActiveProviderInfo> iterator = providerInfoList.iterator();

        while(iterator.hasNext()) {
            ActiveProviderInfo info = iterator.next();
            Uri uri = (new Uri.Builder()).scheme("content").encodedAuthority(info.authority).appendPath("priority").build();
            prepareProvider(uri);
            String typeString = resolver.getType(uri);
            if(!TextUtils.isEmpty(typeString)) {
                try {
                    float priorityValue = Float.parseFloat(typeString);
                    if(info.packageName.equals("com.alterel.security")) {
                        cachedPriority = priorityValue;
                    }

                    // a lower value means a higher priority
                    if(priorityValue < best.priority) {
                        // The winning entry's priority is overwritten with the reported value, so
                        // later providers are compared against it.
                        best = info;
                        info.priority = priorityValue;
                    }
                } catch (NumberFormatException e) {
                    // an unparsable priority keeps the current best provider
                }
            }
        }

        return best;
    }

    /**
     * Returns the first other provider whose "active" value is the string true, ignoring case, or
     * null when none is active.
     */
    public static ActiveProviderInfo findActiveProvider() {
        List<ActiveProviderInfo> providerInfoList = queryProviders(null, Arrays.asList(new String[]{ResourceUtil.getString("applock_active_provider_authority")}));
        ContentResolver resolver = getResolver();
        Iterator<ActiveProviderInfo> iterator = providerInfoList.iterator();

        while(iterator.hasNext()) {
            ActiveProviderInfo info = iterator.next();
            Uri uri = (new Uri.Builder()).scheme("content").encodedAuthority(info.authority).appendPath("active").build();
            prepareProvider(uri);
            String typeString = resolver.getType(uri);
            if(typeString != null && Boolean.valueOf(typeString).booleanValue()) {
                return info;
            }
        }

        return null;
    }

    /**
     * Only the first provider found in the given package is asked, and any non-empty priority
     * string counts, even one that is not a number.
     */
    public static boolean hasPriorityProvider(String pkg) {
        ContentResolver resolver = getResolver();
        List<ActiveProviderInfo> providerInfoList = queryProviders(pkg, null);
        if(!providerInfoList.isEmpty()) {
            ActiveProviderInfo info = providerInfoList.get(0);
            Uri uri = (new Uri.Builder()).scheme("content").encodedAuthority(info.authority).appendPath("priority").build();
            prepareProvider(uri);
            String typeString = resolver.getType(uri);
            if(!TextUtils.isEmpty(typeString)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A null pkg searches all packages. A null exclusion list excludes nothing. If the package
     * manager query throws, the exception is printed and an empty list is returned.
     */
    private static List<ActiveProviderInfo> queryProviders(String pkg, List<String> excludeAuthorities) {
        ArrayList<ActiveProviderInfo> providerInfoList = new ArrayList<ActiveProviderInfo>();
        List<ResolveInfo> resolves;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent("com.alterel.applocklib.intent.provider.APPLOCK_ACTIVE");
            if(pkg != null) {
                intent.setPackage(pkg);
            }

            resolves = null;

            try {
                resolves = AppLockLib.getContext().getPackageManager().queryIntentContentProviders(intent, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(resolves != null) {
                Iterator<ResolveInfo> iterator = resolves.iterator();

                while(iterator.hasNext()) {
                    ResolveInfo info = iterator.next();
                    String authority = info.providerInfo.authority;
                    // Skipped authorities never reach the caller's content URIs.
                    if(excludeAuthorities != null && excludeAuthorities.contains(authority)) {
                        continue;
                    }

                    ActiveProviderInfo item = new ActiveProviderInfo();
                    item.authority = authority;
                    if(info.providerInfo != null) {
                        item.packageName = info.providerInfo.packageName;
                    }

                    providerInfoList.add(item);
                }
            }
        } else {
            // older systems expose the authority as the receiver label
            Intent intent = new Intent("com.alterel.applocklib.intent.receiver.APPLOCK_ACTIVE");
            if(pkg != null) {
                intent.setPackage(pkg);
            }

            resolves = null;

            try {
                resolves = AppLockLib.getContext().getPackageManager().queryBroadcastReceivers(intent, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(resolves != null) {
                Iterator<ResolveInfo> iterator = resolves.iterator();

                while(iterator.hasNext()) {
                    ResolveInfo info = iterator.next();
                    ActivityInfo activityInfo = info.activityInfo;
                    if(activityInfo != null) {
                        String authority = (String)activityInfo.loadLabel(AppLockLib.getContext().getPackageManager());
                        if(excludeAuthorities != null && excludeAuthorities.contains(authority)) {
                            continue;
                        }

                        ActiveProviderInfo item = new ActiveProviderInfo();
                        item.authority = authority;
                        if(info.activityInfo != null) {
                            item.packageName = info.activityInfo.packageName;
                        }

                        providerInfoList.add(item);
                    }
                }
            }
        }

        return providerInfoList;
    }

    // on API 16-18 a provider client is acquired once before the first query
    private static void prepareProvider(Uri uri) {
        synchronized(lock) {
            // The flag is set before the version check, so only the first URI prepared in this
            // process is used, whatever the API level.
            if(!providerPrepared) {
                providerPrepared = true;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    getResolver().acquireContentProviderClient(uri);
                }
            }

        }
    }

    /**
     * Needs AppLockLib's context to have been set already.
     */
    private static ContentResolver getResolver() {
        return AppLockLib.getContext().getContentResolver();
    }
}
