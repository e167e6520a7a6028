package com.dalvario.dgq.dao.impl;

import android.content.Context;

import com.dalvario.dgq.dao.AuthService;

/**
 * 登录凭证的缓存（老的 打工圈 设置页持有它）；页面只创建它
 */
public class TokenCache implements AuthService {
    private final Context context;

    public TokenCache(Context context) {
        this.context = context;
    }
}
