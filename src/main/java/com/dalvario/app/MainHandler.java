package com.dalvario.app;

import android.os.Handler;
import android.os.Message;

/** SalaryRecordNewActivity: a message to the home refreshes its count of records not backed up. */
final class MainHandler extends Handler {
	private final SalaryRecordNewActivity activity;

	MainHandler(SalaryRecordNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (!activity.isFinishing()) {
			activity.updateBackupHint();
		}
	}
}
