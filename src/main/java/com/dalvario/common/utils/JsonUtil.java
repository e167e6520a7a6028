package com.dalvario.common.utils;

import com.dalvario.dgq.httpclient.JsonParser;

/**
 * JSON 与对象互转（Gson）
 */
public class JsonUtil {

    /**
     * JSON 字符串转为对象；解析失败返回 null
     */
    public static <T> T getAllData(String json, Class<T> clazz) {
        return JsonParser.fromJson(json, clazz);
    }
}
