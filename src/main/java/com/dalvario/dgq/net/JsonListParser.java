/*
 * Appends each element of a JSON array, converted by Gson, to the caller's list.
 */
package com.dalvario.dgq.net;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * 把 JSON 数组的每一项按 type 解析，接在 list 后面，返回 list
 */
public class JsonListParser {

    public static <T> List<T> parseList(JSONArray array, Class<T> type, List<T> list) throws JSONException {
        Gson gson = new Gson();
        for (int i = 0; i < array.length(); i++) {
            // Each element must be an object, or getJSONObject throws; items parsed before that
            // point are already in the list.
            list.add(gson.fromJson(array.getJSONObject(i).toString(), type));
        }
        return list;
    }
}
