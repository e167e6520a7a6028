/*
 * Implements LoginTokenApi. The constructor accepts a Context and keeps nothing.
 */
package com.dalvario.dgq.store.impl;

import android.content.Context;

import com.dalvario.dgq.store.LoginTokenApi;

/**
 * 登录令牌，存在应用的设置里
 */
public class LoginTokenCache implements LoginTokenApi {
	public LoginTokenCache(Context context) {
	}
}
