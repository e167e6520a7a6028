/*
 * Reloads the people-I-liked tab when the user pulls the list down, passing onRefresh to the
 * activity's static loader.
 */
package com.dalvario.dgq.like;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 我赞过的人一栏的下拉刷新
 */
final class IlikeRefreshListener implements AutoListView.OnRefreshListener {
    private final WhoLikeMeActivity activity;

    IlikeRefreshListener(WhoLikeMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        WhoLikeMeActivity.loadIlikeData(activity, ListenerType.onRefresh);
    }
}
