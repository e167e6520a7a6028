/*
 * Opens a private chat with the tapped friend, but only while chat is logged in; otherwise the tap
 * does nothing.
 */
package com.dalvario.dgq.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvario.dgq.entity.message.Friend;
import com.hx.ChatActivity;
import com.hx.HXRegLogin;

/**
 * 点一行（列表头之后）：与这位好友私聊（聊天已登录时）
 */
final class FriendItemClickListener implements AdapterView.OnItemClickListener {
	private final MessageFragment fragment;

	FriendItemClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions count header views first, so they are subtracted: with one header,
		// position 3 is friends index 2. Taps on headers or past the end fall outside the range
		// and are ignored.
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (index < 0 || index >= fragment.friends.size()) {
			return;
		}
		Friend friend = fragment.friends.get(index);
		if (HXRegLogin.hxIsLogin()) {
			Intent intent = new Intent(fragment.context, ChatActivity.class);
			intent.putExtra("author", friend.getNickname());
			// userId is passed as a string, while friend_uid carries the same uid as an int.
			intent.putExtra("userId", "" + friend.getUid());
			intent.putExtra("avatar", friend.getAvatar());
			intent.putExtra("sex", friend.getSex());
			intent.putExtra("rank", friend.getRank());
			intent.putExtra("friend_uid", friend.getUid());
			intent.putExtra("from", "messageFragment");
			fragment.startActivity(intent);
		}
	}
}
