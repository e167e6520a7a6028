package com.dalvario.dgq;

import android.content.Context;

/**
 * 帖子操作请求（PostRequest）的回调：开始、结束；有返回时 onSuccess 拿到 {"code","msg","c"}（code 为接口的状态，
 * c 为数据）；网络或系统出错时 onSystemError；请求没发出时 onFailure
 */
public interface JLLHttpRequestCallBackListener {
	void onStartRequest();

	void onEndRequest();

	void onSuccess(Object result);

	void onSystemError(Context context, String msg);

	void onFailure(String error, String msg);
}
