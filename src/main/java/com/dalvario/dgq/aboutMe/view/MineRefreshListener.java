/*
 * Forwards the list's pull-down refresh event to AboutListActivity.loadData, tagged
 * ListenerType.onRefresh so the request is told apart from a load-more.
 */
package com.dalvario.dgq.aboutMe.view;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 在乎我的：下拉刷新，从第一页重新取
 */
final class MineRefreshListener implements AutoListView.OnRefreshListener {
    private final AboutListActivity activity;

    MineRefreshListener(AboutListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadData(ListenerType.onRefresh);
    }
}
