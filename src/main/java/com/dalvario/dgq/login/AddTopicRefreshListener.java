/*
 * Asks the activity to reload recommended topics when the list is pulled down, passing onRefresh
 * as the request type.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 下拉刷新推荐频道
 */
final class AddTopicRefreshListener implements AutoListView.OnRefreshListener {
    private final AddAttentionTopic activity;

    AddTopicRefreshListener(AddAttentionTopic activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadTopics(ListenerType.onRefresh);
    }
}
