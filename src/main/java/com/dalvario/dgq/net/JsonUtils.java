/*
 * Reads values out of old-style answers given as any object whose string form is JSON. Each getter
 * parses the text afresh, prefers the key inside a "data" object, falls back to the top level, and
 * turns any failure into a default. mergeList instead parses a page of rows and folds it into an
 * existing list, replacing rows whose named public field matches.
 */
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
            // String.valueOf turns a null answer into "null", which fails to parse, so a null
            // answer yields 0.
            JSONObject json = new JSONObject(String.valueOf(answer));
            JSONObject data = json.optJSONObject("data");
            // If data holds the key but its value is not a number, optInt gives 0 and does not
            // fall back to the top level. Example: {"status":1,"data":{"count":3}} gives 3 for
            // count and 1 for status.
            return data != null && data.has(key) ? data.optInt(key) : json.optInt(key);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 返回里 key 的对象：先找 data 里，再找最外层；没有时为 null
     */
    public static JSONObject getJSONObject(Object answer, String key) {
        try {
            JSONObject json = new JSONObject(String.valueOf(answer));
            // A "data" that is an array, not an object, makes optJSONObject return null, so the
            // lookup goes to the top level.
            JSONObject data = json.optJSONObject("data");
            return data != null && data.has(key) ? data.optJSONObject(key) : json.optJSONObject(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 返回里 key 的字符串值：先找 data 里，再找最外层；没有时为空串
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

    /**
     * 同 getString
     */
    public static String readField(Object answer, String key) {
        // Same parse and the same empty-string default as getString.
        return getString(answer, key);
    }

    /**
     * 返回里的一页（data.results 或 data 数组）并进 list：key 相同的一行换成新的，其余接在后面；返回 list
     */
    public static <T> java.util.List<T> mergeList(Object answer, Class<T> clazz, java.util.List<T> list, String key) {
        java.util.List<T> page = com.dalvario.dgq.httpclient.JsonParser.parseList(
                com.dalvario.dgq.data.parser.ListMerger.dataOf(answer), clazz, new java.util.ArrayList<T>());
        for (T row : page) {
            int at = -1;
            try {
                // getField finds only public fields, inherited ones included. If the key field is
                // missing, it throws and the row is appended.
                java.lang.reflect.Field field = clazz.getField(key);
                for (int i = 0; i < list.size(); i++) {
                    Object value = field.get(list.get(i));
                    // Every existing row is scanned and the last match wins, and a row whose key
                    // is null never matches. Example: list keys [1,2] and page keys [2,3] give [1,
                    // new 2, 3].
                    if (value != null && value.equals(field.get(row))) {
                        at = i;
                    }
                }
            } catch (Exception e) {
                at = -1;
            }
            if (at >= 0) {
                list.set(at, row);
            } else {
                // Appended rows are in the list when the next page row is checked, so a key
                // repeated within one page replaces the earlier copy.
                list.add(row);
            }
        }
        return list;
    }
}
