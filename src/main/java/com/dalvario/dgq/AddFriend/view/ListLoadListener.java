/*
 * Load-more listener for one fellow or colleague list. It keeps that tab's adapter, list view,
 * backing list, list type and refresh layout and passes them to AddFriendActivity.loadList.
 * Because every view and list arrives through the constructor, one class serves both tabs.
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
 * 老乡/同事名单的加载更多：从已有的最大编号往后加载
 */
final class ListLoadListener implements SwipeRefreshLayout.OnLoadListener {
    private final AddFriendActivity activity;
    private final FriendAdapter adapter;
    private final AutoListView listView;
    private final List<ContactEntity> list;
    private final SearchAndInviteType listType;
    private final SwipeRefreshLayout refreshLayout;

    ListLoadListener(AddFriendActivity activity, FriendAdapter adapter, AutoListView listView,
                        List<ContactEntity> list, SearchAndInviteType listType, SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        this.adapter = adapter;
        this.listView = listView;
        this.list = list;
        this.listType = listType;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onLoad() {
        // The only difference from ListRefreshListener is ListenerType.onLoad; loadList gets the
        // same list object, so results land in the list this tab already shows.
        AddFriendActivity.loadList(activity, adapter, listView, list, ListenerType.onLoad, listType, refreshLayout);
    }
}
