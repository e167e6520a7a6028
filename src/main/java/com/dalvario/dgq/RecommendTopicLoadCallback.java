/*
 * Handles the reply to a recommended-channel page request. On success appendTopicResult adds the
 * rows and the adapter is told to redraw. On failure the list view is given a page size of 0.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 推荐频道的一页：交给 appendTopicResult 后刷新列表；失败时收起刷新
 */
class RecommendTopicLoadCallback extends HttpCallback {
    private final RecommendTopicActivity activity;
    private final ListenerType type;

    RecommendTopicLoadCallback(RecommendTopicActivity activity, ListenerType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        activity.appendTopicResult(type, data);
        // When the adapter is still null, the notify is skipped.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int status, String msg, Object data) {
        // Nothing is shown to the user on failure, and only the page size is set.
        activity.listView.setPageSize(0);
    }
}
