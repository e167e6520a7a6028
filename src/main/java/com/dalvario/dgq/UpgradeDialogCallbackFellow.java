/*
 * On confirm, opens PersionalCenterActivity for the signed-in user by passing BaseApp.userInfo.uid
 * as "uid". The body matches UpgradeDialogCallbackFriends, and only the host activity type
 * differs.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 等级不足的提示：点“如何升级？”打开我的主页（等级和工币在那里）
 */
class UpgradeDialogCallbackFellow implements ConfirmDialog.ConfirmListener {
	private final MyFellowActivity activity;

	UpgradeDialogCallbackFellow(MyFellowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSure() {
		android.content.Intent intent = new android.content.Intent(activity,
				com.dalvario.dgq.personalcenter.view.PersionalCenterActivity.class);
		intent.putExtra("uid", com.dalvario.base.BaseApp.userInfo.uid);
		activity.startActivity(intent);
	}
}
