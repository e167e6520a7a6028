/*
 * Forwards the list view's pull-to-refresh event to NewFansActivity.loadPage with
 * ListenerType.onRefresh, so the activity can tell it apart from a load-more.
 */
package com.dalvario.dgq.newfans;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 新的粉丝列表的下拉刷新：从第一页取
 */
final class OnRefreshListenerNewFans implements AutoListView.OnRefreshListener {
    private final NewFansActivity activity;

    OnRefreshListenerNewFans(NewFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadPage(ListenerType.onRefresh);
    }
}
