package com.dalvario.app;

import com.dalvario.app.net.INetCallback;
import com.dalvario.app.net.JavaCommonBackData;

/**
 * SalaryRecordNewActivity: the promotion info (邀请有奖) arrived; the promotion runs (promote_is_show) and the side
 * menu's dot follows.
 */
final class PromoteCallback implements INetCallback {
	private final SalaryRecordNewActivity activity;

	PromoteCallback(SalaryRecordNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void stateChange(int statusCode, int drawableResId, String[] args) {
	}

	@Override
	public void downloadFile(double progress) {
	}

	@Override
	public void succeed(JavaCommonBackData returnValues) {
		if ("0".equals(returnValues.rsa.get("ret"))) {
			activity.sharedPrefs.putBoolean("promote_is_show", true);
		}
		activity.updatePromoteDot();
	}

	@Override
	public void failed() {
	}
}
