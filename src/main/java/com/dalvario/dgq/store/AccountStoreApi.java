package com.dalvario.dgq.store;

/**
 * 登录页读写的注册信息（同 AccountStore）
 */
public interface AccountStoreApi extends AccountStore {
}
