/*
 * Receives the QQ share result for the share task and updates the task page's state fields to
 * match.
 */
package com.dalvario.dgq;

import android.widget.Toast;

import com.dalvario.dgq.share.QqShareHelper;

/**
 * 分享任务的分享结果：分享成功后任务完成（taskState 2），弹出领奖的红包；失败或取消时提示
 */
final class ShareSubmitCallback implements QqShareHelper.QqShareListener {
	private final ShareTaskActivity activity;

	ShareSubmitCallback(ShareTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		// Success sets both taskState and shareStatus to 2 before the reward dialog opens. Failure
		// and cancel reset only taskState to 1 and leave shareStatus as it was.
		activity.taskState = 2;
		activity.shareStatus = 2;
		activity.showRewardDialog("恭喜你完成今天的分享任务", "领取");
	}

	@Override
	public void onFailed(String msg) {
		activity.taskState = 1;
		Toast.makeText(activity, "分享失败：" + msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void setIUiListener(com.tencent.tauth.IUiListener listener) {
		// the QQ result comes back through the share itself
	}

	@Override
	public void onCancel() {
		activity.taskState = 1;
		Toast.makeText(activity, "分享已取消", Toast.LENGTH_SHORT).show();
	}
}
