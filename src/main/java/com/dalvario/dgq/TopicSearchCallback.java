/*
 * Fills a TopicSearchActivity's result list from a search response and switches its panels between
 * results and the empty "create" view. title and showReadAll are package-visible hooks, so a
 * subclass can reuse the parsing and change only the heading and the footer shown. Both paths
 * first dismiss the progress dialog.
 */
package com.dalvario.dgq;

import android.view.View;

import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.postList.model.JjbTolkInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/**
 * 搜圈子（或公司圈）的结果（data 为圈子数组，最多 4 个）：填入列表；没有结果时显示“去创建”
 */
class TopicSearchCallback extends HttpCallback {
    final TopicSearchActivity activity;

    TopicSearchCallback(TopicSearchActivity activity) {
        this.activity = activity;
    }

    /** The title over the results. */
    String title() {
        return "相关圈子";
    }

    /** Shows the footer's "see all" entry of this kind of result. */
    void showReadAll(boolean more) {
        activity.readAllTopicLayout.setVisibility(more ? View.VISIBLE : View.GONE);
        activity.companyReadAllLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        activity.dismissProgressDialog();
        List<JjbTolkInfo> list = null;
        try {
            // The response is parsed as JSON, and Gson maps its "data" field, or "[]" when that
            // field is absent. Any parse error leaves list null, which is treated as no results.
            list = new Gson().fromJson(new JSONObject(String.valueOf(data)).optString("data", "[]"),
                    new TypeToken<List<JjbTolkInfo>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Old results are cleared first, so a failed parse shows the empty state rather than stale
        // rows.
        activity.tolkInfoList.clear();
        if (list != null) {
            activity.tolkInfoList.addAll(list);
        }
        activity.searchParentLayout.setVisibility(View.GONE);
        boolean found = !activity.tolkInfoList.isEmpty();
        activity.searchResultLayout.setVisibility(found ? View.VISIBLE : View.GONE);
        activity.noTopicLayout.setVisibility(found ? View.GONE : View.VISIBLE);
        activity.topicResultLayout.setVisibility(found ? View.VISIBLE : View.GONE);
        activity.topicResultText.setText(title());
        activity.topicFootLayout.setVisibility(found ? View.VISIBLE : View.GONE);
        // Four or more results show the "see all" entry. For example, 4 rows shows it and 3 rows
        // hide it.
        showReadAll(activity.tolkInfoList.size() >= 4);
        activity.topicSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.dismissProgressDialog();
        activity.showToast(msg == null || msg.length() == 0 ? "搜索失败" : msg);
    }
}
