package com.dalvario.dgq.api.request;

import com.dalvario.app.logic.RequestParams;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;

/**
 * The entry data of a screen (type 1: the 记加班 home's system notice), asked of the server once
 * per send.
 */
public class EntryRequest {
	private final int type;
	private final HttpCallback callback;

	public EntryRequest(int type, HttpCallback callback) {
		this.type = type;
		this.callback = callback;
	}

	public void send() {
		HttpClient2.request(new RequestParams("GetEntry").put("type", type).toString(), callback);
	}
}
