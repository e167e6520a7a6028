/*
 * Parses the topic-group reply with Gson into the activity's group list, then refreshes the
 * adapter.
 */
package com.dalvario.dgq.topicgroup;

import com.dalvario.dgq.entity.TopicGroup;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/**
 * 圈子分类的结果（data 为分类数组，每类 {id, name, topics}）：填入列表
 */
final class TopicGroupDataCallback extends HttpCallback {
    private final TopicGroupActivity activity;

    TopicGroupDataCallback(TopicGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        try {
            // A missing "data" field is read as an empty array, which yields an empty list.
            String groups = new JSONObject(String.valueOf(data)).optString("data", "[]");
            List<TopicGroup> list = new Gson().fromJson(groups, new TypeToken<List<TopicGroup>>() {
            }.getType());
            // The list is cleared only after both parses succeed. If either one throws, the old
            // groups stay and a toast is shown.
            activity.groups.clear();
            if (list != null) {
                activity.groups.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast("加载失败");
        }
        // Runs after success and failure alike, so the list redraws either way.
        activity.groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.showToast(msg == null || msg.length() == 0 ? "加载失败" : msg);
    }
}
