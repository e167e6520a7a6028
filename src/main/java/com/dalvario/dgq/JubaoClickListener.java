/*
 * The options dialog is dismissed before the delete confirmation opens, so the two are not shown
 * together.
 */
package com.dalvario.dgq;

import android.view.View;

/**
 * 公告操作里的“删除”：先问一句
 */
final class JubaoClickListener implements View.OnClickListener {
	private final NoticeActivity activity;

	JubaoClickListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.optionsDialog.dismiss();
		activity.showDeleteDialog();
	}
}
