/*
 * Joins TokenStore with the AuthService interface; the constructor keeps nothing from the Context
 * it receives.
 */
package com.dalvario.dgq.dao.impl;

import android.content.Context;

import com.dalvario.dgq.dao.AuthService;
import com.dalvario.user.store.TokenStore;

/**
 * 注册页的登录令牌（TokenStore 记下的令牌）；老的 打工圈 设置页把它当作登录凭证的缓存（AuthService）持有
 */
public class TokenCache extends TokenStore implements AuthService {
    public TokenCache(Context context) {
    }
}
