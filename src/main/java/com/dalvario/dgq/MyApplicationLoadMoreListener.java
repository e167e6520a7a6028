/*
 * Load-more for the applied-jobs list. The page id is moved with increasePageID before loadPage
 * runs, so the request reads the updated page.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 我报名的工作：onLoad 时换页后请求
 */
final class MyApplicationLoadMoreListener implements AutoListView.OnLoadListener {
    private final JobMyApplicationActivity activity;

    MyApplicationLoadMoreListener(JobMyApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.listView.pageManager.increasePageID(ListenerType.onLoad);
        activity.loadPage(ListenerType.onLoad);
    }
}
