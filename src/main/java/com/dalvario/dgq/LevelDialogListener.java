/*
 * On confirm, opens PersionalCenterActivity for the signed-in user, passing BaseApp.userInfo.uid
 * as "uid". This requires BaseApp.userInfo to be non-null when the button is tapped.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 等级不足、不能私聊的提示：点“如何升级？”打开我的主页（等级和工币在那里）
 */
class LevelDialogListener implements ConfirmDialog.ConfirmListener {
	private final MyAttentionActivity activity;

	LevelDialogListener(MyAttentionActivity activity) {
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
