/*
 * Uses the rooms list's first onScroll callback as a one-time trigger to load rooms through
 * RoomHelper, which reports back to the activity's handler.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.widget.AbsListView;

import com.dalvario.dgq.helper.data.RoomHelper;

/**
 * 房间列表第一次布局（设置监听时也会回调一次 onScroll）时从服务器加载房间
 */
final class RoomScrollListener implements AbsListView.OnScrollListener {
    private final PublicChatRoomsActivity activity;

    RoomScrollListener(PublicChatRoomsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.isFirstLoad) {
            // Cleared before the load starts, so later scroll callbacks don't load again.
            activity.isFirstLoad = false;
            new RoomHelper().loadRooms(activity.handler);
        }
    }
}
