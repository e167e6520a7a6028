/*
 * Pull-down listener on the recommended channel list. It calls RecommendTopicActivity.startLoad
 * with onRefresh so loading restarts from the first page.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 推荐频道列表下拉：从第一页重新加载
 */
class RecommendTopicRefreshListener implements AutoListView.OnRefreshListener {
    private final RecommendTopicActivity activity;

    RecommendTopicRefreshListener(RecommendTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        RecommendTopicActivity.startLoad(activity, ListenerType.onRefresh);
    }
}
