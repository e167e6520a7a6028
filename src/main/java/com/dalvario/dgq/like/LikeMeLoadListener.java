/*
 * Loads the next page of the who-liked-me tab when its list scrolls to the end, passing onLoad to
 * the activity's static loader.
 */
package com.dalvario.dgq.like;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 谁赞了我一栏的加载更多
 */
final class LikeMeLoadListener implements AutoListView.OnLoadListener {
    private final WhoLikeMeActivity activity;

    LikeMeLoadListener(WhoLikeMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        WhoLikeMeActivity.loadLikeMeData(activity, ListenerType.onLoad);
    }
}
