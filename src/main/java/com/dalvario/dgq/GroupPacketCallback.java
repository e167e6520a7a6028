/*
 * Completes one group-list request for the group picker. The pull state chosen by listenerType is
 * ended first. Then the data goes to onGroupsLoaded, or the message is shown as a toast.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 群组列表返回：交给 onGroupsLoaded，并结束列表的刷新或加载状态；失败时提示
 */
final class GroupPacketCallback extends HttpCallback {
    private final GroupPacketActivity activity;
    private final ListenerType listenerType;

    GroupPacketCallback(GroupPacketActivity activity, ListenerType listenerType) {
        this.activity = activity;
        this.listenerType = listenerType;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        finish();
        activity.onGroupsLoaded(listenerType, data);
    }

    @Override
    public void onError(int status, String msg, Object data) {
        finish();
        activity.showToast(msg);
    }

    /**
     * onRefresh ends the refresh spinner, and every other type ends load-more, so both outcomes
     * clear an indicator.
     */
    private void finish() {
        if (listenerType == ListenerType.onRefresh) {
            activity.listView.onRefreshComplete();
        } else {
            activity.listView.onLoadComplete();
        }
    }
}
