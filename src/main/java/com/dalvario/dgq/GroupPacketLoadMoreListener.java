/*
 * Forwards the load-more gesture to the static GroupPacketActivity.loadGroups with onLoad, which
 * GroupPacketCallback later uses to end the load-more state.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 群组列表上拉加载
 */
final class GroupPacketLoadMoreListener implements AutoListView.OnLoadListener {
    private final GroupPacketActivity activity;

    GroupPacketLoadMoreListener(GroupPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        GroupPacketActivity.loadGroups(activity, ListenerType.onLoad);
    }
}
