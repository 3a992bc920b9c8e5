/*
 * Describes one app-lock provider by package name, content authority and priority. getDefault
 * returns the entry built by DefaultProviderInfoFactory.
 */
package com.alterel.applocklib.base;

import com.alterel.applocklib.utils.Singleton;

public class ActiveProviderInfo {
    private static Singleton<ActiveProviderInfo> factory = new DefaultProviderInfoFactory();
    public String packageName;
    public String authority;
    public float priority;

    public ActiveProviderInfo() {
    }

    public static ActiveProviderInfo getDefault() {
        return factory.get();
    }
}
