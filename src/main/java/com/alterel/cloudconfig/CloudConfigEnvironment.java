/*
 * Supplies the cloud config library with app details: the build's version name, the library
 * context's package name, an empty extra string, and the resolved process type written as decimal
 * text.
 */
package com.alterel.cloudconfig;

import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.utils.AppBuildInfo;
import com.ijinshan.cloudconfig.api.EnvironmentProvider;

public class CloudConfigEnvironment implements EnvironmentProvider {

	@Override
	public String getVersionName() {
		return AppBuildInfo.getVersionName();
	}

	@Override
	public String getPackageName() {
		return AppLockLib.getContext().getPackageName();
	}

	@Override
	public String getExtra() {
		return "";
	}

	@Override
	public String getProcessType() {
		return Integer.toString(ProcessTypeResolver
				.getProcessType(AppLockLib.getContext()));
	}

}
