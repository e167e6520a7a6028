/*
 * Closes the reward dialog before calling ShareTaskActivity.requestShareReward, so the dialog is
 * already gone when the request starts.
 */
package com.dalvario.dgq;

import android.app.AlertDialog;
import android.view.View;

/**
 * 红包框的“领取”：关掉框，领分享任务的奖励
 */
final class RewardDialogClickListener implements View.OnClickListener {
	private final ShareTaskActivity activity;
	private final AlertDialog dialog;

	RewardDialogClickListener(ShareTaskActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.requestShareReward();
	}
}
