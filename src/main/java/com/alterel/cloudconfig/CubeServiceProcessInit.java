/*
 * Service whose creation sets up cloud configuration for its process from two build flags.
 * onCreate hands the flags to initCloudConfig. That method initialises CloudConfig, registers a
 * pop config keyed by the resolved process type, initialises DeepCloudConfigManager and registers
 * a listener bound to this service, then refreshes.
 */
package com.alterel.cloudconfig;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alterel.applocklib.bridge.InitFlag;
import com.alterel.applocklib.utils.AppBuildInfo;
import com.ijinshan.cloudconfig.api.CloudConfigRegistry;
import com.ijinshan.cloudconfig.core.CloudConfig;
import com.ijinshan.cloudconfig.deepcloudconfig.ConfigRepository;
import com.ijinshan.cloudconfig.deepcloudconfig.DeepCloudConfigManager;

public class CubeServiceProcessInit extends Service {
    public static final String TAG = CubeServiceProcessInit.class.getSimpleName();

	public CubeServiceProcessInit() {
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}
	
    @Override
    public void onCreate() {
        super.onCreate();

        initCloudConfig(AppBuildInfo.isDeepExportLibEnabled(), AppBuildInfo.isCloudConfigEnabled());
    }
    
    private void initCloudConfig(boolean deepExportLib, boolean useCloudConfig) {
		CloudConfig.init(getApplicationContext());

		{
			CloudConfig.registerPopConfig(Integer
							.toString(ProcessTypeResolver
									.getProcessType(getApplicationContext())),
					"com.alterel.applocksdk", false, true);
		}

		{
			DeepCloudConfigManager.getInstance().init(deepExportLib, useCloudConfig);
			CloudConfigRegistry.register(new CubeServiceListener(this));

			// Starting the manager needs useCloudConfig, and the repository refresh needs
			// deepExportLib. Both run only after the manager's init and the listener registration.
			// The CloudConfig.refresh below runs whatever the flags are.
			if (useCloudConfig) {
				DeepCloudConfigManager.getInstance().start();
			}
			if (deepExportLib) {
				ConfigRepository.getInstance().refresh();
			}
		}

		CloudConfig.refresh();

		// Clears the shared pending flag once setup has run; if it is already clear, nothing
		// changes.
		if (InitFlag.isPending()) {
			InitFlag.setPending(false);
		}
	}
    
}
