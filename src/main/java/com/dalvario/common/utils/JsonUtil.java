/*
 * Thin helpers for reading JSON. getAllData hands a string to JsonParser.fromJson to build an
 * object of the given class. getString and getJSONObject parse any object through String.valueOf
 * and read one key. parseObject and parseList combine these to map one nested object, or each
 * object of a nested array, onto a class.
 */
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

    /**
     * key 下的对象（object 为 JSON 串或 JSONObject）；没有时为 null
     */
    public static org.json.JSONObject getJSONObject(Object object, String key) {
        try {
            // String.valueOf lets a JSONObject and a JSON string be passed alike. A null object
            // becomes the text "null", which does not parse as an object and ends in the catch.
            return new org.json.JSONObject(String.valueOf(object)).optJSONObject(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * key 下的文字；没有时为空串
     */
    public static String getString(Object object, String key) {
        try {
            return new org.json.JSONObject(String.valueOf(object)).optString(key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * json 中 key 下的对象转成 clazz；没有时为 null
     */
    public static <T> T parseObject(org.json.JSONObject json, Class<T> clazz, String key) {
        // A missing json or a key that holds no object gives null before any parsing is tried.
        if (json == null || json.optJSONObject(key) == null) {
            return null;
        }
        return getAllData(json.optJSONObject(key).toString(), clazz);
    }

    /**
     * json 中 key 下的数组转成 clazz 接在 list 后面，返回 list
     */
    public static <T> java.util.List<T> parseList(org.json.JSONObject json, Class<T> clazz, String key, java.util.List<T> list) {
        // A null json, or a key that holds no array, leaves rows null, so the loop never runs and
        // list comes back as it was passed.
        org.json.JSONArray rows = json == null ? null : json.optJSONArray(key);
        for (int i = 0; rows != null && i < rows.length(); i++) {
            // Rows that getAllData cannot turn into an object come back null and are skipped, so
            // list may grow by fewer than rows.length() entries.
            T row = getAllData(rows.optJSONObject(i).toString(), clazz);
            if (row != null) {
                list.add(row);
            }
        }
        return list;
    }
}
