/*
 * Load-more for the contacts tab: it calls activity.loadContacts with ListenerType.onLoad and,
 * unlike RefreshListener, does not reread the phone contacts first.
 */
package com.dalvario.dgq.AddFriend.view;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.SwipeRefreshLayout;

/**
 * 通讯录一页的加载更多
 */
final class LoadListener2 implements SwipeRefreshLayout.OnLoadListener {
    private final AddFriendActivity activity;

    LoadListener2(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadContacts(ListenerType.onLoad);
    }
}
