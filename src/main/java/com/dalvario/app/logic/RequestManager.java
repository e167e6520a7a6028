package com.dalvario.app.logic;

import android.content.Context;

import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;
import com.dalvario.dgq.net.RequestHelper2;

/**
 * Sends the old interface's requests (built by requests) to the server; the answer reaches the
 * callback on the main thread.
 */
public class RequestManager {
	public final Requests requests = new Requests();
	private final RequestHelper2 helper;

	public RequestManager(Context context) {
		helper = new RequestHelper2(context);
	}

	/**
	 * Sends the request; with showLoading the screen shows loadingText until the answer comes.
	 */
	public void send(RequestParams params, boolean showLoading, String loadingText, HttpCallback callback) {
		if (showLoading) {
			helper.requestWithLoading(params.toString(), loadingText, callback);
		} else {
			HttpClient2.request(params.toString(), callback);
		}
	}

	/**
	 * The requests of the 记加班 home.
	 */
	public static class Requests {
		/** Whether the current user (usrid) is an old (1) or a new (2) user. */
		public RequestParams getUserTypeRequest() {
			return new RequestParams("GetUserType");
		}

		/** The user's red-packet record: promotions counted and the user's number. */
		public RequestParams getPayRecordRequest() {
			return new RequestParams("GetPayRecord");
		}
	}
}
