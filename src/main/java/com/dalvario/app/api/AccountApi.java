/*
 * Extends RequestManager with a RequestFactory field whose methods each build a new ApiRequest
 * naming a server method, GetUserType or GetPayRecord.
 */
package com.dalvario.app.api;

import android.content.Context;

import com.dalvario.app.logic.RequestManager;

/**
 * 旧的 记加班 首页的老接口入口：同现在的 记加班 页的 RequestManager，请求由 requestFactory 建立（用户新老类型、红包记录）
 */
public class AccountApi extends RequestManager {
	public final RequestFactory requestFactory = new RequestFactory();

	public AccountApi(Context context) {
		super(context);
	}

	public static class RequestFactory {
		/** 当前用户（usrid）是老用户（1）还是新用户（2） */
		public ApiRequest createSync() {
			return new ApiRequest("GetUserType");
		}

		/** 红包记录：推广的人数和用户编号 */
		public ApiRequest createSalaryList() {
			return new ApiRequest("GetPayRecord");
		}
	}
}
