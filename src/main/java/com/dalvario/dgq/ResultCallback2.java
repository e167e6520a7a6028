/*
 * Base for callbacks whose subclass fixes T. onSuccess reparses the whole reply, takes out data
 * together with its all count and converts data to T with Gson. Conversion errors and request
 * failures both go to onMsgFailure, which does nothing unless overridden.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.httpclient.HttpCallback;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 老接口（status/msg/data）的回调：成功时把 data 按子类声明的类型 T 解析后交给 onMsgSuccess（all 为 data 里的条数 all，
 * 没有时为 0），失败时把状态说明交给 onMsgFailure
 */
public abstract class ResultCallback2<T> extends HttpCallback {

	public abstract void onMsgSuccess(T result, String url, int all);

	public void onMsgFailure(Throwable ex, String msg, String url) {
	}

	@Override
	public void onSuccess(int status, String msg, Object data) {
		T result;
		int all = 0;
		try {
			JSONObject answer = new JSONObject(String.valueOf(data));
			JSONObject body = answer.optJSONObject("data");
			// An object data is used directly and all is read from it. Otherwise the data text is
			// used, defaulting to {} when absent, and all stays 0. For example, data {"all":5}
			// gives all = 5.
			String json = body != null ? body.toString() : answer.optString("data", "{}");
			if (body != null) {
				all = body.optInt("all", 0);
			}
			result = new Gson().fromJson(json, resultType());
		} catch (Exception e) {
			// Any parse or conversion error reaches onMsgFailure with the exception, and
			// onMsgSuccess is then not called.
			onMsgFailure(e, msg, null);
			return;
		}
		onMsgSuccess(result, null, all);
	}

	@Override
	public void onFailure(int status, String msg, Object data) {
		onMsgFailure(null, msg, null);
	}

	private Type resultType() {
		// T is read from the subclass's generic superclass. A subclass written without a type
		// argument makes Gson convert to Object.
		Type type = getClass().getGenericSuperclass();
		if (type instanceof ParameterizedType) {
			return ((ParameterizedType) type).getActualTypeArguments()[0];
		}
		return Object.class;
	}
}
