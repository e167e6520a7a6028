/*
 * Pull-to-refresh for the contacts tab.
 */
package com.dalvario.dgq.AddFriend.view;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.SwipeRefreshLayout;

/**
 * 通讯录一页的下拉刷新：重新读手机通讯录，再从头加载好友
 */
final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final AddFriendActivity activity;

    RefreshListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Contacts are reread first so that loadContacts, which runs next, works from the current
        // phone address book.
        activity.contactsList = activity.contactSource.readContacts();
        activity.loadContacts(ListenerType.onRefresh);
    }
}
