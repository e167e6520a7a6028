package com.dalvario.dgq.store;

/**
 * 当前用户的资料的存取（QQ 登录页持有一个）
 */
public interface UserStore {
}
