/*
 * Appends the channel entries from a response's results array, mapped to JjbTolkInfo, to the
 * caller's list, creating the list when null is passed.
 */
package com.dalvario.dgq.dalvario.api;

import android.content.Context;

import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.postList.model.JjbTolkInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 频道（圈子）列表接口的解析
 */
public class NewestAPI {
    private Context context;

    public NewestAPI(Context context) {
        this.context = context;
    }

    /**
     * 把返回里 results 数组的频道追加到 list 后面
     */
    public List<JjbTolkInfo> parseList(List<JjbTolkInfo> list, Object dataInfo) {
        if (list == null) {
            list = new ArrayList<JjbTolkInfo>();
        }
        JSONArray array = ApiJson.resultsArray(dataInfo);
        // When resultsArray yields null, the list is returned with nothing added.
        if (array != null) {
            list.addAll(JsonParser.parseArray(array, JjbTolkInfo.class, new ArrayList<JjbTolkInfo>()));
        }
        return list;
    }
}
