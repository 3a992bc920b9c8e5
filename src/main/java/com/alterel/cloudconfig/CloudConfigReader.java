/*
 * Reads typed values from cloud config entries. Each getter takes the first entry for a key under
 * the current process type, parses its data as a JSON object and returns the named subkey. It
 * falls back to the caller's default whenever a step fails.
 */
package com.alterel.cloudconfig;

import com.alterel.applocklib.base.AppLockLib;
import com.ijinshan.cloudconfig.deepcloudconfig.ConfigInfo;
import com.ijinshan.cloudconfig.deepcloudconfig.ConfigRepository;

import java.util.List;

import org.json.JSONObject;

public final class CloudConfigReader {
	public static final String TAG = CloudConfigReader.class.getSimpleName();

	/**
	 * optInt also gives defaultValue when the subkey is missing or its value is not numeric.
	 */
	public static int getInt(String key, String subkey, int defaultValue){
		try {
			ConfigInfo info = getConfigInfo(key);
			JSONObject json = new JSONObject(info.getData());
			return json.optInt(subkey, defaultValue);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static String getString(String key, String subkey, String defaultValue){
		try {
			ConfigInfo info = getConfigInfo(key);
			JSONObject json = new JSONObject(info.getData());
			// A missing subkey makes optString return the null fallback, which is then mapped to
			// defaultValue.
			String res = json.optString(subkey, null);
			if(res == null){
				return defaultValue;
			}else {
				return res;
			}
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static boolean getBoolean(String key, String subKey, boolean defaultValue){
		boolean result = defaultValue;
		try {
			ConfigInfo info = getConfigInfo(key);
			JSONObject json = new JSONObject (info.getData());
			// A JSON boolean is taken as it is; otherwise any non-zero int is true, e.g. 2 gives
			// true. A missing subkey, a failed lookup or parse keeps defaultValue.
			result = json.optBoolean(subKey, json.optInt(subKey, defaultValue ? 1 : 0) != 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void refresh(){
		ConfigRepository.getInstance().refresh();
	}

	/**
	 * Entries are filtered by the process type from ProcessTypeResolver, and only the first match
	 * is used. A null or empty list returns null, so the callers' info.getData() throws and their
	 * catch blocks return the default.
	 */
	private static ConfigInfo getConfigInfo(String key){
		List<ConfigInfo> list = ConfigRepository.getInstance().getConfigs(ProcessTypeResolver.getProcessType(AppLockLib.getContext()), key);
		if(list == null || list.size() == 0){
			return null;
		}
		return list.get(0);
	}

}
