package com.dalvario.dgq.store;

/**
 * 登录账号的存取（QQ 登录页持有一个）
 */
public interface AccountStore {
}
