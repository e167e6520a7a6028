package com.dalvario.dgq.dalvario.api;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接口返回转成 JSON：返回可能是整个 json 串（含 results）、JSONObject，或已经是 results 本身
 */
final class ApiJson {

    private ApiJson() {
    }

    static JSONObject toObject(Object data) {
        if (data == null) {
            return null;
        }
        try {
            if (data instanceof JSONObject) {
                return (JSONObject) data;
            }
            String s = String.valueOf(data).trim();
            if (!s.startsWith("{")) {
                return null;
            }
            return new JSONObject(s);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 有 results 对象时返回它，否则返回整个对象
     */
    static JSONObject results(Object data) {
        JSONObject object = toObject(data);
        if (object == null) {
            return null;
        }
        JSONObject results = object.optJSONObject("results");
        return results != null ? results : object;
    }

    /**
     * results 数组；data 本身是数组串时直接用
     */
    static JSONArray resultsArray(Object data) {
        if (data == null) {
            return null;
        }
        try {
            if (data instanceof JSONArray) {
                return (JSONArray) data;
            }
            String s = String.valueOf(data).trim();
            if (s.startsWith("[")) {
                return new JSONArray(s);
            }
            JSONObject object = toObject(s);
            return object == null ? null : object.optJSONArray("results");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
