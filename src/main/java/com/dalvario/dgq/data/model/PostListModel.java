/*
 * Static helpers that append parsed channels to a caller's list: parseTopics maps a top-level data
 * array with Gson, and parsePostTopics passes what ListMerger.dataOf extracts to
 * JsonParser.parseList.
 */
package com.dalvario.dgq.data.model;

import com.dalvario.dgq.entity.TopicDetail;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 圈子帖子/搜索的数据类（搜索页持有一个；结果由请求回调直接填入页面）
 */
public class PostListModel {

    /**
     * 频道列表（返回的 data 数组）解析后接在 list 后面，返回 list；解析不了时 list 不变
     */
    public static List<TopicDetail> parseTopics(List<TopicDetail> list, Object result) {
        try {
            // A missing or non-array data gives null, and the loop then adds nothing.
            JSONArray data = new JSONObject(String.valueOf(result)).optJSONArray("data");
            Gson gson = new Gson();
            // Items added before an error stay in list, because the catch returns it as is; a bad
            // third entry keeps the first two.
            for (int i = 0; data != null && i < data.length(); i++) {
                list.add(gson.fromJson(data.getJSONObject(i).toString(), TopicDetail.class));
            }
        } catch (Exception e) {
            // not a list of channels
        }
        return list;
    }

    /**
     * 可发帖的圈子：这一页（data.results 或 data 数组）接在 list 后面，返回 list
     */
    public static List<com.dalvario.dgq.postList.model.JjbTolkInfo> parsePostTopics(
            List<com.dalvario.dgq.postList.model.JjbTolkInfo> list, Object data) {
        return com.dalvario.dgq.httpclient.JsonParser.parseList(com.dalvario.dgq.data.parser.ListMerger.dataOf(data),
                com.dalvario.dgq.postList.model.JjbTolkInfo.class, list);
    }
}
