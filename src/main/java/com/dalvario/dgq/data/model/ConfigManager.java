package com.dalvario.dgq.data.model;

/**
 * 服务下发的开关：jjb_kuaiqiang_key 为 1 时签到页的第三格先取一键登录的兑换地址（没有下发时为 0，直接打开兑换页）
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
	 * fromCache 为是否可用已有的设置（只有已有的一份）
	 */
	public Config getConfig(boolean fromCache) {
		return config;
	}
}
