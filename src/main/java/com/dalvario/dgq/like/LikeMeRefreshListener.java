/*
 * Reloads the who-liked-me tab when the user pulls its list down, passing onRefresh to the
 * activity's static loader as the request type.
 */
package com.dalvario.dgq.like;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 谁赞了我一栏的下拉刷新
 */
final class LikeMeRefreshListener implements AutoListView.OnRefreshListener {
    private final WhoLikeMeActivity activity;

    LikeMeRefreshListener(WhoLikeMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        WhoLikeMeActivity.loadLikeMeData(activity, ListenerType.onRefresh);
    }
}
