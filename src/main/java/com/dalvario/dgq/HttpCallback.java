/*
 * Base callback whose hooks all do nothing. Subclasses override only what they need, and the
 * optional listenerType tells the reply handler which gesture started the request.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;

/**
 * 老接口请求（RequestHelper2.request）的结果：onMsgSuccess 拿到整个返回（{"status","msg","data"} 的字符串）、请求的参数串
 * 和 data 的条数；listenerType 记下这次请求是刷新还是加载，结果回来时页面据此清空或续接列表
 */
public class HttpCallback {
	/**
	 * This is null when the no-argument constructor is used, so callers of getListenerType must
	 * handle null.
	 */
	private ListenerType listenerType;

	public HttpCallback() {
	}

	public HttpCallback(ListenerType listenerType) {
		this.listenerType = listenerType;
	}

	public ListenerType getListenerType() {
		return listenerType;
	}

	public void onMsgSuccess(String result, String url, int all) {
	}

	public void onMsgFailure(Throwable ex, String msg, String url) {
	}
}
