/*
 * On confirm, sends a block request for the activity's uid with type 1 through the activity's HTTP
 * helper. ReportCallback handles the result using the success text for a block.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 老个人主页：确认拉黑这位用户（blockUser，type 1）
 */
final class BlackListConfirmListener implements ConfirmDialog.ConfirmListener {
	private final SetIEditorialActivity activity;

	BlackListConfirmListener(SetIEditorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSure() {
		activity.httpHelper.send(activity.requestParams.buildBlockRequest(activity.uid, 1),
				new ReportCallback(activity, "已拉黑"));
	}
}
