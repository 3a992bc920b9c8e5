// Stands in for the cloud config SDK's store: reads the configs from the local file that the system property "cloudconfig.file" names.
package com.ijinshan.cloudconfig.deepcloudconfig;

import android.util.Log;

import com.ijinshan.cloudconfig.api.CloudConfigRegistry;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConfigRepository {
    public static final String FILE_PROPERTY = "cloudconfig.file";
    private static final ConfigRepository sInstance = new ConfigRepository();
    private volatile List<ConfigInfo> configs = Collections.emptyList();

    public static ConfigRepository getInstance() {
        return sInstance;
    }

    /**
     * One config a line: process type, key and JSON data, separated by blanks; "#" starts a comment line.
     */
    public void refresh() {
        List<ConfigInfo> loaded = new ArrayList<>();
        String path = System.getProperty(FILE_PROPERTY);
        if(path != null) {
            try(BufferedReader reader = new BufferedReader(new FileReader(path))) {
                String line;
                while((line = reader.readLine()) != null) {
                    String[] parts = line.trim().split("\\s+", 3);
                    if(parts.length == 3 && !parts[0].startsWith("#")) {
                        loaded.add(new ConfigInfo(Integer.parseInt(parts[0]), parts[1], parts[2]));
                    }
                }
            } catch(Exception e) {
                Log.w("ConfigRepository", "cannot read " + path, e);
            }
        }

        configs = loaded;
        CloudConfigRegistry.notifyRefreshed();
    }

    public List<ConfigInfo> getConfigs(int processType, String key) {
        List<ConfigInfo> result = new ArrayList<>();
        for(ConfigInfo info : configs) {
            if(info.processType == processType && info.key.equals(key)) {
                result.add(info);
            }
        }

        return result;
    }
}
