package com.dalvario.dgq.service;

import android.content.Context;

import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;

/**
 * Posts a parameter string of the old interface to the server.
 */
public class HttpHelper {
	public HttpHelper(Context context) {
	}

	public void request(String params, HttpCallback callback) {
		HttpClient2.request(params, callback);
	}
}
