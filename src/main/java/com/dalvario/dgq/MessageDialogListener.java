/*
 * ConfirmListener whose onSure is empty, so confirming has no effect on the activity.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 关注名单上的提示（只有“知道了”）：确认后什么也不做
 */
class MessageDialogListener implements ConfirmDialog.ConfirmListener {
	private final MyAttentionActivity activity;

	MessageDialogListener(MyAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSure() {
	}
}
