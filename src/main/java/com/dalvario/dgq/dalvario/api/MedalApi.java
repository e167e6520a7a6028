/*
 * Parses a medal response: the array stored under the given key of its results object is mapped to
 * MedalData items and appended to the caller's list, which is returned (a new list when null was
 * passed).
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.MedalData;
import com.dalvario.dgq.httpclient.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 勋章接口的解析：results 里 "get" 为已获得，"notGet" 为未获得
 */
public class MedalApi {

    public List<MedalData> parseMedals(List<MedalData> list, Object medalsMap, String key) {
        if (list == null) {
            list = new ArrayList<MedalData>();
        }
        JSONObject results = ApiJson.results(medalsMap);
        // With no results object, the list comes back unchanged, or empty when it was created
        // here.
        if (results == null) {
            return list;
        }
        JSONArray array = results.optJSONArray(key);
        if (array != null) {
            list.addAll(JsonParser.parseArray(array, MedalData.class, new ArrayList<MedalData>()));
        }
        return list;
    }
}
