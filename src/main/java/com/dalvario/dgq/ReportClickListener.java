/*
 * Click handler that only delegates to SetIEditorialActivity.showReportDialog and keeps no state
 * of its own.
 */
package com.dalvario.dgq;

import android.view.View;

/**
 * 老个人主页右上角菜单的“举报”：打开举报理由
 */
final class ReportClickListener implements View.OnClickListener {
	private final SetIEditorialActivity activity;

	ReportClickListener(SetIEditorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showReportDialog();
	}
}
