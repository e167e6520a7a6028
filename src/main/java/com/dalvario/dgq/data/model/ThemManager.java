/*
 * Appends member (Them) rows to a caller's list with Gson; parse is only an alias for parseThems.
 */
package com.dalvario.dgq.data.model;

import com.dalvario.dgq.postList.model.Them;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 解析成员（Them）列表：返回串 {"data": {"results": [...]}} 或 {"results": [...]}，接在 list 后面
 */
public class ThemManager {

    /**
     * 同 parseThems
     */
    public static List<Them> parse(List<Them> list, Object result) {
        return parseThems(list, result);
    }

    public static List<Them> parseThems(List<Them> list, Object result) {
        try {
            JSONObject json = new JSONObject(String.valueOf(result));
            JSONObject data = json.optJSONObject("data");
            // When a data object exists, results is read only inside it, and a top-level results
            // is then ignored.
            JSONArray rows = data != null ? data.optJSONArray("results") : json.optJSONArray("results");
            Gson gson = new Gson();
            for (int i = 0; rows != null && i < rows.length(); i++) {
                // Each row is mapped separately; a failing row ends the loop, but rows already
                // added stay in list.
                list.add(gson.fromJson(rows.getJSONObject(i).toString(), Them.class));
            }
        } catch (Exception e) {
            // no members
        }
        return list;
    }
}
