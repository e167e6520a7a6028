/*
 * Asks the activity to load more recommended topics when the list reaches its end, passing onLoad
 * as the request type.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 上拉加载更多推荐频道
 */
final class AddTopicLoadListener implements AutoListView.OnLoadListener {
    private final AddAttentionTopic activity;

    AddTopicLoadListener(AddAttentionTopic activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadTopics(ListenerType.onLoad);
    }
}
