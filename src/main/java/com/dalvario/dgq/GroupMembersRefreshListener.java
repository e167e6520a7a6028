/*
 * Bridges the pull-down gesture to the activity's member loader with onRefresh, which
 * GroupMembersCallback uses to end the refresh spinner rather than the load-more one.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 群成员下拉刷新：重新取成员（列表先清空）
 */
final class GroupMembersRefreshListener implements AutoListView.OnRefreshListener {
    private final GroupMembersActivity activity;

    GroupMembersRefreshListener(GroupMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadMembers(ListenerType.onRefresh);
    }
}
