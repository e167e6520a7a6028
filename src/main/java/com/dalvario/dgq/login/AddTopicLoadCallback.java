/*
 * Handles the recommended-topics reply. On success the activity merges the data by request type
 * and the adapter then refreshes. Either outcome stops both the refresh and load-more indicators,
 * and errors toast the message.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 推荐频道到了：放进列表，结束刷新
 */
final class AddTopicLoadCallback extends HttpCallback {
    private final AddAttentionTopic activity;
    private final ListenerType type;

    AddTopicLoadCallback(AddAttentionTopic activity, ListenerType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        // The merge must come before notifyDataSetChanged so the list redraws with the new rows.
        activity.onTopicsLoaded(type, data);
        activity.topicAdapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
        activity.listView.onLoadComplete();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.listView.onRefreshComplete();
        activity.listView.onLoadComplete();
        activity.showShortToast(msg);
    }
}
