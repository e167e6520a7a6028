/*
 * Refresh sets the page id back to 1 before loadPage runs, so a pull-down restarts from the first
 * page whatever was loaded before.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 我报名的工作：onRefresh 时换页后请求
 */
final class MyApplicationRefreshListener implements AutoListView.OnRefreshListener {
    private final JobMyApplicationActivity activity;

    MyApplicationRefreshListener(JobMyApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.listView.pageManager.setPageID(1, ListenerType.onRefresh);
        activity.loadPage(ListenerType.onRefresh);
    }
}
