/*
 * Pull-down listener for the system message list. It calls the same requestData path as paging,
 * tagged onRefresh, so the activity can tell the two apart.
 */
package com.dalvario.modules.licai.lcMain;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 系统消息下拉刷新：重新取第 1 页
 */
class SysMessageRefreshListener implements AutoListView.OnRefreshListener {
    private final SysMessageActivity activity;

    SysMessageRefreshListener(SysMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.requestData(ListenerType.onRefresh);
    }
}
