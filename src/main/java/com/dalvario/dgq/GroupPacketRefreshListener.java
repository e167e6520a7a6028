/*
 * Forwards the pull-down gesture to the static GroupPacketActivity.loadGroups with onRefresh, so
 * GroupPacketCallback ends the refresh spinner when the reply arrives.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 群组列表下拉刷新
 */
final class GroupPacketRefreshListener implements AutoListView.OnRefreshListener {
    private final GroupPacketActivity activity;

    GroupPacketRefreshListener(GroupPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        GroupPacketActivity.loadGroups(activity, ListenerType.onRefresh);
    }
}
