/*
 * Sends the promotion-info request built by AccountApi's request factory and passes the reply to
 * the callback given at construction.
 */
package com.dalvario.dgq.data.loader;

import com.dalvario.app.net.AccountApi;
import com.dalvario.app.net.INetCallback;
import com.dalvario.base.BaseApp;

/**
 * 旧的 记加班 首页的推广信息加载（type 1：邀请有奖）：向 jjb 服务器要推广信息，结果交给 callback
 */
public class PostLoader {
	private final int type;
	private final INetCallback callback;

	public PostLoader(int type, INetCallback callback) {
		this.type = type;
		this.callback = callback;
	}

	public void load() {
		AccountApi api = new AccountApi(BaseApp.getAppContext());
		// A new AccountApi is created on every load, using the application context rather than the
		// caller's.
		api.send(api.requestFactory.promoteInfoRequest(), false, "", callback);
	}
}
