package com.dalvario.dgq.http;

import com.dalvario.dgq.httpclient.JsonParser;

import java.util.List;

/**
 * 老接口返回的读取：results 数组转列表，某个字段的值
 */
public class JsonUtils {

    /**
     * json 里的 results 数组（或 json 本身是数组）转对象，追加到 list 后返回 list
     */
    public static <T> List<T> parseList(String json, Class<T> clazz, List<T> list) {
        return JsonParser.parseList(json, clazz, list);
    }

    /**
     * json 中 key 的值；没有时为空串
     */
    public static String getString(Object json, String key) {
        return JsonParser.getString(json, key);
    }

    /**
     * json 中 key 的整数值；没有或不是数字时为 0
     */
    public static int getInt(Object json, String key) {
        try {
            return Integer.parseInt(JsonParser.getString(json, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 同 parseList(String, ...)，json 为整个返回（字符串或 JSON）
     */
    public static <T> List<T> parseList(Object json, Class<T> clazz, List<T> list) {
        return JsonParser.parseList(json, clazz, list);
    }

    /**
     * json 中 key 的值（对象、数组或文字）；没有时为 null
     */
    public static Object getObject(Object json, String key) {
        try {
            Object value = new org.json.JSONObject(String.valueOf(json)).opt(key);
            return value == org.json.JSONObject.NULL ? null : value;
        } catch (Exception e) {
            return null;
        }
    }
}
