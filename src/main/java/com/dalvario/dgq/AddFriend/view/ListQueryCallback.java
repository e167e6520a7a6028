/*
 * Callback for one page of the fellow or colleague list. On success,
 * AddFriendActivity.onListLoaded merges the data into list according to type and listType, the
 * adapter count is updated and the spinner stops. On error the spinner stops, the list view's page
 * size goes to zero and a message is shown.
 */
package com.dalvario.dgq.AddFriend.view;

import com.dalvario.dgq.adapter.FriendAdapter;
import com.dalvario.dgq.entity.ContactEntity;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.SwipeRefreshLayout;

import java.util.List;

/**
 * 老乡/同事名单的结果：填进名单、更新列表头，并结束刷新
 */
final class ListQueryCallback extends HttpCallback {
    private final AddFriendActivity activity;
    private final SwipeRefreshLayout refreshLayout;
    private final FriendAdapter adapter;
    private final AutoListView listView;
    private final List<ContactEntity> list;
    private final ListenerType type;
    private final SearchAndInviteType listType;

    ListQueryCallback(AddFriendActivity activity, SwipeRefreshLayout refreshLayout, FriendAdapter adapter,
                      AutoListView listView, List<ContactEntity> list, ListenerType type,
                      SearchAndInviteType listType) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        this.adapter = adapter;
        this.listView = listView;
        this.list = list;
        this.type = type;
        this.listType = listType;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        AddFriendActivity.onListLoaded(activity, listView, list, type, data, listType);
        // Set after onListLoaded so the count includes the rows just merged; for example, 20 old
        // rows plus 20 new ones give 40.
        adapter.setItemCount(list.size());
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(int status, String msg, Object data) {
        refreshLayout.setRefreshing(false);
        listView.setPageSize(0);
        // Falls back to a fixed text when the server sends no message.
        activity.showToast(msg == null || msg.length() == 0 ? "名单加载失败" : msg);
    }
}
