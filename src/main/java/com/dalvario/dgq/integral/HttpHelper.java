/*
 * Passes coin-shop requests unchanged to HttpClient2.request, using its HttpCallback overload.
 */
package com.dalvario.dgq.integral;

import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;

/**
 * 金币商城的请求：参数串交给老接口
 */
public class HttpHelper {

	public static void request(String params, HttpCallback callback) {
		HttpClient2.request(params, callback);
	}
}
