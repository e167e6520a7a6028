/*
 * Handles the swipe menu of a friend row. Button 0 asks for confirmation before blacklisting, and
 * button 1 deletes the friend at once, removes the row and sends a reddot broadcast.
 */
package com.dalvario.dgq.main.fragment;

import android.content.Intent;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.swipemenulistview.SwipeMenuListView;

/**
 * 侧滑菜单：0 黑名单（先确认），1 删除这一行
 */
final class FriendMenuClickListener implements SwipeMenuListView.OnMenuItemClickListener {
	private final MessageFragment fragment;

	FriendMenuClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMenuItemClick(int position, int index) {
		switch (index) {
		case 0:
			// Blacklisting waits for the dialog, which uses this position later.
			MessageFragment.showBlacklistDialog(fragment, position, index);
			break;
		case 1:
			int uid = fragment.friends.get(position).getUid();
			fragment.friendDao.deleteFriend(BaseApp.userInfo.uid, uid);
			fragment.friends.remove(position);
			fragment.friendAdapter.notifyDataSetChanged();
			// Only the delete branch sends reddot; other button indexes do nothing.
			fragment.broadcastManager.sendBroadcast(new Intent("reddot"));
			break;
		}
	}
}
