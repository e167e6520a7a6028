package com.dalvario.dgq.http;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 赚工钱网页的请求
 */
public class ApiParams {

	/**
	 * 看完广告领工钱
	 */
	public static String getAdMoneyParams(int adId) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("method", "getAdMoney");
		params.put("adId", adId);
		return new Gson().toJson(params);
	}
}
