/*
 * Implements ForgotPasswordApi. The constructor accepts a Context but holds no state.
 */
package com.dalvario.dgq.store.impl;

import android.content.Context;

import com.dalvario.dgq.store.ForgotPasswordApi;

/**
 * 找回密码页记下的手机号，存在应用的设置里
 */
public class ForgotPasswordCache implements ForgotPasswordApi {
	public ForgotPasswordCache(Context context) {
	}
}
