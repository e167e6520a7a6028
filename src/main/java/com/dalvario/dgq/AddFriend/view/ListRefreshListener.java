/*
 * Pull-to-refresh listener for one fellow or colleague list. It holds the same tab objects as
 * ListLoadListener and passes them to AddFriendActivity.loadList. Each tab gets its own instance,
 * so the list type and views it carries decide which list reloads.
 */
package com.dalvario.dgq.AddFriend.view;

import com.dalvario.dgq.adapter.FriendAdapter;
import com.dalvario.dgq.entity.ContactEntity;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.SwipeRefreshLayout;

import java.util.List;

/**
 * 老乡/同事名单的下拉刷新：从头加载
 */
final class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final AddFriendActivity activity;
    private final FriendAdapter adapter;
    private final AutoListView listView;
    private final List<ContactEntity> list;
    private final SearchAndInviteType listType;
    private final SwipeRefreshLayout refreshLayout;

    ListRefreshListener(AddFriendActivity activity, FriendAdapter adapter, AutoListView listView,
                        List<ContactEntity> list, SearchAndInviteType listType, SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        this.adapter = adapter;
        this.listView = listView;
        this.list = list;
        this.listType = listType;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onRefresh() {
        // ListenerType.onRefresh is the only difference from the load-more path; the same list and
        // refreshLayout are passed through.
        AddFriendActivity.loadList(activity, adapter, listView, list, ListenerType.onRefresh, listType, refreshLayout);
    }
}
