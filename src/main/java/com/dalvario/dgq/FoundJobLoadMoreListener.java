/*
 * Pull-up on the job list: advances the list's page helper, then requests the list with the onLoad
 * type and the pageIndex and pageSize strings it was built with.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 找工作列表的上拉加载：请求下一页
 */
final class FoundJobLoadMoreListener implements AutoListView.OnLoadListener {
    private final FoundJobActivity activity;
    private final String pageIndex;
    private final String pageSize;

    FoundJobLoadMoreListener(FoundJobActivity activity, String pageIndex, String pageSize) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public void onLoad() {
        activity.listView.pageHelper.increasePageID(ListenerType.onLoad);
        FoundJobActivity.requestJobList(activity, ListenerType.onLoad, pageIndex, pageSize);
    }
}
