/*
 * Item-click listener for the friends list. It passes the raw click position, with header rows not
 * subtracted, to MyFriendsActivity.shareToFriend.
 */
package com.dalvario.dgq;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点一个好友：把要分享的内容分享给他（列表前两行是表头）
 */
final class OnItemClickListenerFriends implements AdapterView.OnItemClickListener {
	private final MyFriendsActivity activity;

	OnItemClickListenerFriends(MyFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.shareToFriend(position);
	}
}
