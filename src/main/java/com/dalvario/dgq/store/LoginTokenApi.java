package com.dalvario.dgq.store;

/**
 * 登录令牌（登录页持有一个）
 */
public interface LoginTokenApi {
}
