/*
 * Pull-up listener on the recommended channel list. It calls RecommendTopicActivity.startLoad with
 * onLoad so the activity fetches the next page.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 推荐频道列表上拉：加载下一页
 */
class RecommendTopicLoadListener implements AutoListView.OnLoadListener {
    private final RecommendTopicActivity activity;

    RecommendTopicLoadListener(RecommendTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        RecommendTopicActivity.startLoad(activity, ListenerType.onLoad);
    }
}
