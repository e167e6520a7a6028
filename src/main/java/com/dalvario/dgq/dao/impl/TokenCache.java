package com.dalvario.dgq.dao.impl;

import android.content.Context;

import com.dalvario.user.store.TokenStore;

/**
 * 注册页的登录令牌（TokenStore 记下的令牌）
 */
public class TokenCache extends TokenStore {
    public TokenCache(Context context) {
    }
}
