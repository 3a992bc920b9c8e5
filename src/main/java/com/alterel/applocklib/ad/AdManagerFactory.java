package com.alterel.applocklib.ad;

import com.alterel.applocklib.utils.Singleton;

final class AdManagerFactory extends Singleton {

	@Override
	public Object create() {
		return createManager();
	}

	public LockScreenAdManager createManager() {
		return new LockScreenAdManager();
	}
}
