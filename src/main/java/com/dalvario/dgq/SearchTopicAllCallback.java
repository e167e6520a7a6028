/*
 * Fills a result list from a search response and refreshes its adapter. The list and adapter are
 * passed in. The one-argument constructor takes them from the all-results page, and the
 * three-argument one lets another page supply its own.
 */
package com.dalvario.dgq;

import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.postList.model.JjbTolkInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/**
 * 全部搜索结果（data 为圈子数组）：填入列表，没有时提示
 */
final class SearchTopicAllCallback extends HttpCallback {
    private final BaseActivity activity;
    private final List<JjbTolkInfo> results;
    private final android.widget.BaseAdapter adapter;

    SearchTopicAllCallback(SearchTopicAllActivity activity) {
        this(activity, activity.results, activity.adapter);
    }

    SearchTopicAllCallback(BaseActivity activity, List<JjbTolkInfo> results, android.widget.BaseAdapter adapter) {
        this.activity = activity;
        this.results = results;
        this.adapter = adapter;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        activity.dismissProgressDialog();
        try {
            // The response body is parsed as JSON. Its data field, which defaults to an empty
            // array string, is then read by Gson as a list of circles.
            List<JjbTolkInfo> list = new Gson().fromJson(new JSONObject(String.valueOf(data)).optString("data", "[]"),
                    new TypeToken<List<JjbTolkInfo>>() {
                    }.getType());
            // Old results are cleared only after parsing succeeds, so a parse exception leaves
            // them in place.
            results.clear();
            if (list != null) {
                results.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is notified and the empty check runs even when parsing failed. A failed
        // parse with no earlier results still shows the not-found toast.
        adapter.notifyDataSetChanged();
        if (results.isEmpty()) {
            activity.showToast("没有找到相关的圈子");
        }
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.dismissProgressDialog();
        activity.showToast(msg == null || msg.length() == 0 ? "搜索失败" : msg);
    }
}
