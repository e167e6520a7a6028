/*
 * Lazily creates one shared LoginHelper. The Context argument is not used and the class holds no
 * state.
 */
package com.dalvario.dgq.http;

import android.content.Context;

/**
 * 打工圈老登录页的登录帮手（一个共用的实例）
 */
public class LoginHelper {
	private static LoginHelper instance;

	public static synchronized LoginHelper getInstance(Context context) {
		if (instance == null) {
			instance = new LoginHelper();
		}
		return instance;
	}
}
