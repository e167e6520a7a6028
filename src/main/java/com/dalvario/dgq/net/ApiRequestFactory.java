/*
 * Builds the newest-channels request body, with the method name getNewTopics and the page number,
 * serialized by Gson and wrapped in an ApiRequest.
 */
package com.dalvario.dgq.net;

import com.dalvario.dgq.common.ApiRequest;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 最新频道页的请求
 */
public class ApiRequestFactory {

	/**
	 * 新开的频道（最新的在前），第 page 页
	 */
	public static ApiRequest createNewTopicRequest(int page) {
		// A LinkedHashMap keeps insertion order, so Gson writes "method" before "page" in the
		// JSON.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("method", "getNewTopics");
		params.put("page", page);
		return new ApiRequest(new Gson().toJson(params));
	}
}
