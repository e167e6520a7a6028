package com.dalvario.dgq.store;

/**
 * 本机设置的存取（QQ 登录页持有一个）
 */
public interface SettingsStore {
}
