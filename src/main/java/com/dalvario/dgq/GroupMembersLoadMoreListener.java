/*
 * Bridges the list's load-more gesture to the activity's member loader, tagging the request as
 * onLoad so that GroupMembersCallback ends the load-more state.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 群成员上拉加载：同一请求，结果追加到列表
 */
final class GroupMembersLoadMoreListener implements AutoListView.OnLoadListener {
    private final GroupMembersActivity activity;

    GroupMembersLoadMoreListener(GroupMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadMembers(ListenerType.onLoad);
    }
}
