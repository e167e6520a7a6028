/*
 * Reply handler for one page of system messages. It remembers whether the request came from a
 * refresh or a load, so the activity can handle the rows accordingly.
 */
package com.dalvario.modules.licai.lcMain;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 一页系统消息取回：交给页面，列表刷新结束并显示新的行
 */
class SysMessageRequestCallback extends OnRequestCallback<Object> {
    private final SysMessageActivity activity;
    private final ListenerType type;

    SysMessageRequestCallback(SysMessageActivity activity, ListenerType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess(Object bean, Result<Object> result) {
        // The activity stores the parsed rows first; only then does the list end its refresh and
        // the adapter redraw.
        activity.onDataLoaded(type, result.getJson());
        activity.listView.onRefreshComplete();
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int errCode, String errDesc) {
        activity.listView.onRefreshComplete();
        // After any failure the end mark is set to 1, whether the request came from a refresh or a
        // load.
        activity.listView.setEndMark(1);
        activity.showToast(errDesc);
    }
}
