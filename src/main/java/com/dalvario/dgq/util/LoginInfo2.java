/*
 * Reads the signed-in user's mobile number from the shared BaseApp.userInfo; the Context given to
 * the constructor is not kept.
 */
package com.dalvario.dgq.util;

import android.content.Context;

import com.dalvario.base.BaseApp;

/**
 * 当前登录用户的信息（兑换页用它取电话号码）
 */
public class LoginInfo2 {

	public LoginInfo2(Context context) {
	}

	/**
	 * 当前用户绑定的手机号，没有时为空串
	 */
	public String getPhoneNumber() {
		if (BaseApp.userInfo == null || BaseApp.userInfo.mobile == null) {
			return "";
		}
		return BaseApp.userInfo.mobile;
	}
}
