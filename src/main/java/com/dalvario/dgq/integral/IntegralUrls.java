/*
 * Builds request parameter strings as JSON objects whose method field names the server operation.
 */
package com.dalvario.dgq.integral;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 金币商城的请求（老接口参数串）：商品详情、用金币兑换（收货人、电话、地址、邮编）
 */
public class IntegralUrls {

	public static String getGoodsDetailUrl(int goodsId) {
		// LinkedHashMap keeps insertion order, so method comes first, for example
		// {"method":"getGoodsDetail","goodsId":7}.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("method", "getGoodsDetail");
		params.put("goodsId", goodsId);
		return new Gson().toJson(params);
	}

	public static String getExchangeUrl(int goodsId, String name, String phone, String location, String zipcode) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("method", "exchangeGoods");
		params.put("goodsId", goodsId);
		params.put("name", name);
		params.put("phone", phone);
		// The location parameter is sent under the key address.
		params.put("address", location);
		params.put("zipcode", zipcode);
		return new Gson().toJson(params);
	}
}
