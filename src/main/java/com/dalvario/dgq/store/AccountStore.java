package com.dalvario.dgq.store;

/**
 * 本机记下的账号：注册或登录用的手机号
 */
public interface AccountStore {
    void saveAccount(String mobile);

    String getAccount();
}
