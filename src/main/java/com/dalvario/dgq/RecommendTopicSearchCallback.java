/*
 * Handles the reply to a channel search. The progress dialog is closed in both outcomes. On
 * success the data goes to applyTopicResult before the list redraws, and on failure the list view
 * gets a page size of 0.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 搜到的频道：关掉“正在搜索...”，交给 applyTopicResult 后刷新列表
 */
class RecommendTopicSearchCallback extends HttpCallback {
    private final RecommendTopicActivity activity;
    private final ListenerType type;

    RecommendTopicSearchCallback(RecommendTopicActivity activity, ListenerType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        // The dialog is dismissed before the result is applied, so it is already gone even if
        // applyTopicResult throws.
        activity.dismissProgressDialog();
        activity.applyTopicResult(type, data);
        // A null adapter skips the redraw.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int status, String msg, Object data) {
        activity.dismissProgressDialog();
        activity.listView.setPageSize(0);
    }
}
