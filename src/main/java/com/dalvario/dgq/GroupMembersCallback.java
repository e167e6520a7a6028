/*
 * Completes one member-list request. It first ends the list's pull state, then either hands the
 * data to the activity or shows the message. The listenerType captured at construction decides
 * which pull state is ended.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 群成员返回：交给 onMembersLoaded，并结束列表的刷新或加载状态；失败时提示
 */
final class GroupMembersCallback extends HttpCallback {
    private final GroupMembersActivity activity;
    private final ListenerType listenerType;

    GroupMembersCallback(GroupMembersActivity activity, ListenerType listenerType) {
        this.activity = activity;
        this.listenerType = listenerType;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        // The spinner is stopped before the data is handed over, so it stops even if
        // onMembersLoaded throws.
        finish();
        activity.onMembersLoaded(data, listenerType);
    }

    @Override
    public void onError(int status, String msg, Object data) {
        finish();
        activity.showToast(msg);
    }

    /**
     * Any type other than onRefresh, including onLoad, ends the load-more state.
     */
    private void finish() {
        if (listenerType == ListenerType.onRefresh) {
            activity.listView.onRefreshComplete();
        } else {
            activity.listView.onLoadComplete();
        }
    }
}
