/*
 * Pull-up listener for the system message list. It hands paging to the activity's requestData and
 * tags the call as onLoad.
 */
package com.dalvario.modules.licai.lcMain;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 系统消息上拉加载：取下一页
 */
class SysMessageLoadListener implements AutoListView.OnLoadListener {
    private final SysMessageActivity activity;

    SysMessageLoadListener(SysMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.requestData(ListenerType.onLoad);
    }
}
