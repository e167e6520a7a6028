package com.dalvario.dgq.store;

/**
 * 登录页读写的注册信息（登录页持有一个）
 */
public interface AccountStoreApi {
}
