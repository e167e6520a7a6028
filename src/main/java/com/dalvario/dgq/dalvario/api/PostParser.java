/*
 * Parses post-related replies: parsePostDetail maps the results object of a post-creation reply to
 * JjbPostDetail, and parse hands a page of posts to a new CompanyInfo, whose parse does the
 * merging.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.postList.model.JjbPostDetail;

import org.json.JSONObject;

/**
 * 发帖接口的解析
 */
public class PostParser {

    /**
     * 发帖成功后返回的帖子详情（results）；解析不出时返回 null
     */
    public JjbPostDetail parsePostDetail(String json) {
        JSONObject results = ApiJson.results(json);
        // Without a results object, null is returned and the JSON mapper is never called.
        if (results == null) {
            return null;
        }
        return JsonParser.fromJson(results.toString(), JjbPostDetail.class);
    }

    // The older profile page's posts tab
    /**
     * 一页帖子（data 为帖子数组）接在 list 后面，同 CompanyInfo.parse
     */
    public java.util.List<com.dalvario.dgq.entity.PostItem> parse(java.util.List<com.dalvario.dgq.entity.PostItem> list,
            Object result, com.dalvario.dgq.entity.enums.I1007Show show) {
        return new com.dalvario.dgq.parser.impl.CompanyInfo().parse(list, result, show);
    }
}
