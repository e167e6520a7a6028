/*
 * Result of submitting the hometown. On success it shows a toast and swaps the fellow tab from its
 * search layout to the post list. It then binds the fellow adapter, list view, list and refresh
 * layout through bindListView with type fellow. On error it shows the server message or a
 * fallback.
 */
package com.dalvario.dgq.AddFriend.view;

import android.view.View;

import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 家乡提交的结果：成功后老乡一页换成老乡名单并加载
 */
final class UserDataUpdateCallback extends HttpCallback {
    private final AddFriendActivity activity;

    UserDataUpdateCallback(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        activity.showToast("家乡设置成功");
        activity.fellowPostList.setVisibility(View.VISIBLE);
        activity.fellowSearchLayout.setVisibility(View.GONE);
        activity.bindListView(activity.fellowAdapter, activity.fellowListView, activity.fellowList,
                SearchAndInviteType.fellow, activity.fellowRefreshLayout);
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.showToast(msg == null || msg.length() == 0 ? "家乡设置失败" : msg);
    }
}
