/*
 * Pull-down on the job list: puts the page helper back to page 1, then requests the list with the
 * onRefresh type and the pageIndex and pageSize strings it was built with.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 找工作列表的下拉刷新：回到第一页再请求
 */
final class FoundJobRefreshListener implements AutoListView.OnRefreshListener {
    private final FoundJobActivity activity;
    private final String pageIndex;
    private final String pageSize;

    FoundJobRefreshListener(FoundJobActivity activity, String pageIndex, String pageSize) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public void onRefresh() {
        // Reset before the request, so a refresh starts from the first page however many
        // load-mores came before.
        activity.listView.pageHelper.setPageID(1, ListenerType.onRefresh);
        FoundJobActivity.requestJobList(activity, ListenerType.onRefresh, pageIndex, pageSize);
    }
}
