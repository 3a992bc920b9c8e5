/*
 * Maps a context's package name to the integer process type used to pick cloud config entries and
 * reported to the config library. Names are compared ignoring case; a null context gives 0, and
 * any unlisted package gives 2.
 */
package com.alterel.cloudconfig;

import android.content.Context;

import com.alterel.applocklib.utils.AppLockUtils;

public final class ProcessTypeResolver {
    public static final String TAG = ProcessTypeResolver.class.getSimpleName();

	public static int getProcessType(Context context) {
		int processType = 0;

		if (null != context) {
			String packageName = context.getPackageName();
			// The first listed package maps to 10, and the next three share 1.
			if ("com.cmcm.applock".equalsIgnoreCase(packageName)) {
				processType = 10;
			} else if ("com.alterel.applock".equalsIgnoreCase(packageName)) {
				processType = 1;
			} else if ("com.generic.applock".equalsIgnoreCase(packageName)) {
				processType = 1;
			} else if ("com.applock.samsung".equalsIgnoreCase(packageName)) {
				processType = 1;
			} else if ("com.applock.tinno".equalsIgnoreCase(packageName)) {
				// The process type of this package depends on its channel
				String channel = AppLockUtils.getChannel(context);
				// Channels must match exactly. For example, channel "5020" gives 6, while an
				// unlisted or null channel leaves processType at 0, the same value as a null
				// context.
				if ("5006".equals(channel)) {
					processType = 4;
				} else if ("5010".equals(channel)) {
					processType = 5;
				} else if ("5020".equals(channel)) {
					processType = 6;
				} else if ("5021".equals(channel)) {
					processType = 7;
				} else if ("5034".equals(channel)) {
					processType = 8;
				} else if ("5050".equals(channel)) {
					processType = 9;
				}
			} else {
				processType = 2;
			}
		}

        return processType;
	}

}
