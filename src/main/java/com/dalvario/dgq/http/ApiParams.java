package com.dalvario.dgq.http;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 赚工钱网页的请求；老接口（群组）的请求参数串：{"method": 方法名, ...参数}（交给 RequestSender.send）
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

    /**
     * 群组资料
     */
    public static String groupInfo(String groupId) {
        Map<String, Object> params = method("groupInfo");
        params.put("group_id", groupId);
        return toJson(params);
    }

    /**
     * 群成员
     */
    public static String groupMembers(String groupId) {
        Map<String, Object> params = method("groupMembers");
        params.put("group_id", groupId);
        return toJson(params);
    }

    /**
     * 我加入的群组
     */
    public static String groupList() {
        return toJson(method("groupList"));
    }

    private static Map<String, Object> method(String name) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", name);
        return params;
    }

    private static String toJson(Map<String, Object> params) {
        return new Gson().toJson(params);
    }
}
