/*
 * Parsing helpers for company and post answers. parseBindStatus fills this object's three fields
 * from the answer and returns bindStatus. parse and parsePosts turn post JSON into PostItem
 * objects with Gson and append them to the caller's list. parseTopicDetails returns a new list
 * holding at most one TopicDetail. None of them throw: a failure leaves what was already parsed in
 * place.
 */
package com.dalvario.dgq.parser.impl;

import com.dalvario.dgq.entity.PostItem;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司信息的解析：{"status":0,"msg":..,"data":{"companyId":..,"companyName":..,"bindStatus":..}}；
 * bindStatus 为 -1 时绑定申请还在审核中
 */
public class CompanyInfo {
    public int companyId;
    public String companyName = "";
    public int bindStatus;

    /**
     * 解析公司的绑定状态，解析不了时为 0
     */
    public int parseBindStatus(Object result) {
        try {
            JSONObject json = new JSONObject(String.valueOf(result));
            JSONObject data = json.optJSONObject("data");
            // When there is no "data" object, the root itself is read: {"bindStatus":-1} gives -1,
            // and missing keys give 0 or "".
            if (data == null) {
                data = json;
            }
            companyId = data.optInt("companyId");
            companyName = data.optString("companyName");
            bindStatus = data.optInt("bindStatus");
        } catch (Exception e) {
            // Only bindStatus is reset. companyId and companyName keep whatever values they held
            // before the failed call.
            bindStatus = 0;
        }
        return bindStatus;
    }

    /**
     * 解析帖子列表：data 里的每条帖子接在 list 后面，返回 list；解析不了时 list 不变
     */
    public List<PostItem> parse(List<PostItem> list, Object result, I1007Show show) {
        try {
            JSONArray data = new JSONObject(String.valueOf(result)).optJSONArray("data");
            Gson gson = new Gson();
            // A missing "data" array stops the loop at once, and the list is returned unchanged.
            for (int i = 0; data != null && i < data.length(); i++) {
                // An element that is not an object throws and ends the loop. Posts appended before
                // it stay in the list.
                list.add(gson.fromJson(data.getJSONObject(i).toString(), PostItem.class));
            }
        } catch (Exception e) {
            // not a list of posts
        }
        return list;
    }

    /**
     * 解析一页帖子：data 为帖子数组，或为含 posts 数组的对象（频道的帖子列表）；帖子接在 list 后面
     */
    public List<PostItem> parsePosts(List<PostItem> list, Object result, I1007Show show) {
        try {
            JSONObject json = new JSONObject(String.valueOf(result));
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                // When data is an array or is missing, parse reads it as a plain array of posts.
                return parse(list, result, show);
            }
            // Posts are read only from data.posts; a data object without it adds nothing.
            JSONArray posts = data.optJSONArray("posts");
            Gson gson = new Gson();
            for (int i = 0; posts != null && i < posts.length(); i++) {
                list.add(gson.fromJson(posts.getJSONObject(i).toString(), PostItem.class));
            }
        } catch (Exception e) {
            // not a list of posts
        }
        return list;
    }

    /**
     * 解析精选帖子（data 为帖子数组）
     */
    public List<PostItem> parseFeaturedPosts(List<PostItem> list, Object result) {
        // Featured posts always parse with I1007Show.search.
        return parse(list, result, I1007Show.search);
    }

    /**
     * 频道的资料（data.topic），没有时为空表
     */
    public static List<TopicDetail> parseTopicDetails(Object result) {
        List<TopicDetail> details = new ArrayList<TopicDetail>();
        try {
            JSONObject data = new JSONObject(String.valueOf(result)).optJSONObject("data");
            // A missing data or topic object gives an empty list, so the result holds zero or one
            // element.
            JSONObject topic = data == null ? null : data.optJSONObject("topic");
            if (topic != null) {
                details.add(new Gson().fromJson(topic.toString(), TopicDetail.class));
            }
        } catch (Exception e) {
            // no topic details
        }
        return details;
    }
}
