package com.dalvario.dgq.net;

import org.json.JSONObject;

/**
 * 老接口返回（{status, msg, data}）里的值
 */
public class JsonUtils {

    /**
     * 返回里 key 的整数值：先找 data 里，再找最外层；没有时为 0
     */
    public static int getInt(Object answer, String key) {
        try {
            JSONObject json = new JSONObject(String.valueOf(answer));
            JSONObject data = json.optJSONObject("data");
            return data != null && data.has(key) ? data.optInt(key) : json.optInt(key);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * I28: 返回里 key 的对象：先找 data 里，再找最外层；没有时为 null
     */
    public static JSONObject getJSONObject(Object answer, String key) {
        try {
            JSONObject json = new JSONObject(String.valueOf(answer));
            JSONObject data = json.optJSONObject("data");
            return data != null && data.has(key) ? data.optJSONObject(key) : json.optJSONObject(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * I28: 返回里 key 的字符串值：先找 data 里，再找最外层；没有时为空串
     */
    public static String getString(Object answer, String key) {
        try {
            JSONObject json = new JSONObject(String.valueOf(answer));
            JSONObject data = json.optJSONObject("data");
            return data != null && data.has(key) ? data.optString(key) : json.optString(key);
        } catch (Exception e) {
            return "";
        }
    }
}
