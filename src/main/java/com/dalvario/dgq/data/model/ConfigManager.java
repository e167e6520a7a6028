/*
 * Reads one server switch, jjb_kuaiqiang_key, from the init_data JSON stored in SharedPrefs into a
 * single shared Config.
 */
package com.dalvario.dgq.data.model;

import com.dalvario.dgq.util.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务下发的开关（保存的配置 init_data 的 results）：jjb_kuaiqiang_key 为 1 时签到页的第三格先取一键登录的兑换地址
 * （没有下发时为 0，直接打开兑换页）
 */
public class ConfigManager {
	private static final ConfigManager instance = new ConfigManager();
	private final Config config = new Config();

	public static class Config {
		public int jjb_kuaiqiang_key;
	}

	public static ConfigManager getInstance() {
		return instance;
	}

	/**
	 * fromCache 为是否可用已有的设置（只有保存的一份，每次从中读出）
	 */
	public Config getConfig(boolean fromCache) {
		// The stored string is parsed on every call; a missing results object, a missing key or
		// unparsable JSON all leave the switch at 0. The same Config object is returned each time,
		// so earlier holders see the new value.
		try {
			JSONObject results = new JSONObject(SharedPrefs.getInstance().getString("init_data", "{}")).optJSONObject("results");
			config.jjb_kuaiqiang_key = results == null ? 0 : results.optInt("jjb_kuaiqiang_key");
		} catch (JSONException e) {
			config.jjb_kuaiqiang_key = 0;
		}
		return config;
	}
}
