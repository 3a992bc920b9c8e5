/*
 * Builds the fallback provider entry for this app: its own package, the authority from the
 * resource "applock_active_provider_authority" and the default priority 30.
 * findBestPriorityProvider starts from this entry, so only a provider reporting less than 30
 * replaces it.
 */
package com.alterel.applocklib.base;

import com.alterel.applocklib.utils.ResourceUtil;
import com.alterel.applocklib.utils.Singleton;

final class DefaultProviderInfoFactory extends Singleton<ActiveProviderInfo> {
    DefaultProviderInfoFactory() {
    }

    @Override
    protected ActiveProviderInfo create() {
        return this.createDefaultInfo();
    }

    protected ActiveProviderInfo createDefaultInfo() {
        ActiveProviderInfo info = new ActiveProviderInfo();
        info.packageName = AppLockLib.getPackageName();
        info.authority = ResourceUtil.getString("applock_active_provider_authority");
        info.priority = ActiveProviderHelper.getDefaultPriority();
        return info;
    }
}
