package com.alterel.applocklib.ad;

import com.alterel.applocklib.utils.Singleton;

/**
 * Supplies the LockScreenAdManager instance that LockScreenAdManager.getInstance returns through
 * Singleton.get.
 */
final class AdManagerFactory extends Singleton<LockScreenAdManager> {

	@Override
	public LockScreenAdManager create() {
		return createManager();
	}

	public LockScreenAdManager createManager() {
		return new LockScreenAdManager();
	}
}
