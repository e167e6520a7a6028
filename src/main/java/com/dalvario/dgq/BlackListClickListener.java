/*
 * Click handler whose behaviour is chosen by the constructor. Built with a SetIEditorialActivity,
 * it opens that page's block-list dialog. Built with a NoticeActivity, it closes the options
 * dialog and opens PostActivity to edit the notice.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.view.View;

/**
 * 公告操作里的“编辑”：在发帖页改这条公告
 */
final class BlackListClickListener implements View.OnClickListener {
	private final NoticeActivity activity;
	/** The older profile page's menu 拉黑 -> its confirm */
	private final SetIEditorialActivity editorial;

	BlackListClickListener(NoticeActivity activity) {
		this.activity = activity;
		this.editorial = null;
	}

	BlackListClickListener(SetIEditorialActivity editorial) {
		this.activity = null;
		this.editorial = editorial;
	}

	@Override
	public void onClick(View v) {
		// Each constructor leaves exactly one field non-null, so a non-null editorial means the
		// notice path is skipped.
		if (editorial != null) {
			editorial.showBlackListDialog();
			return;
		}
		activity.optionsDialog.dismiss();
		Intent intent = new Intent(activity, PostActivity.class);
		// These extras mark the launch as a notice modification and carry the notice's tid and
		// pkid.
		intent.putExtra("from_activity", "notice");
		intent.putExtra("is_notice_modify", true);
		intent.putExtra("tid", activity.head.tid);
		intent.putExtra("pkid", activity.pkid);
		activity.startActivity(intent);
	}
}
