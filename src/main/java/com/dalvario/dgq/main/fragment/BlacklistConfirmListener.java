/*
 * On confirm, takes the friend at pendingPosition and, for the current user in friendDao, records
 * that uid as blocked and deletes the friendship. It then removes the row and refreshes the list.
 */
package com.dalvario.dgq.main.fragment;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 拉黑确认：把 pendingPosition 那一行的人记入黑名单，并从列表删掉
 */
final class BlacklistConfirmListener implements ConfirmDialog.ConfirmListener {
	private final MessageFragment fragment;

	BlacklistConfirmListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSure() {
		// pendingPosition must still index friends when the dialog is confirmed; the uid is read
		// before the row is removed.
		int uid = fragment.friends.get(fragment.pendingPosition).getUid();
		fragment.friendDao.addBlocked(BaseApp.userInfo.uid, uid);
		fragment.friendDao.deleteFriend(BaseApp.userInfo.uid, uid);
		fragment.friends.remove(fragment.pendingPosition);
		fragment.friendAdapter.notifyDataSetChanged();
	}
}
