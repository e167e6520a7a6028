package com.dalvario.app;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * SalaryRecordNewActivity: the backup's messages (DataBackup); the count of records not backed up follows. A backup
 * the user started (exitFlag) tells its result: every record backed up, or some left.
 */
final class BackupCallback extends Handler {
	private final SalaryRecordNewActivity activity;

	BackupCallback(SalaryRecordNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.isFinishing()) {
			return;
		}
		activity.updateBackupHint();
		if (activity.exitFlag) {
			activity.exitFlag = false;
			Toast.makeText(activity, activity.unbackedCount == 0 ? "备份成功" : "备份失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}
