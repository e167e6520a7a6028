/*
 * Wraps RequestParams so that a request is built from its method name alone.
 */
package com.dalvario.app.api;

import com.dalvario.app.logic.RequestParams;

/**
 * 旧的 记加班 首页的一个老接口请求（方法名和参数），即 app.logic.RequestParams
 */
public class ApiRequest extends RequestParams {
	public ApiRequest(String method) {
		super(method);
	}
}
