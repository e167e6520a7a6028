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
}
