package com.dalvario.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dalvario.app.loginManage.view.Loging_Activity;

/** SalaryRecordNewActivity: 立即登录 of the backup reminder opens the login (a backup needs an account). */
final class BackupConfirmListener implements View.OnClickListener {
	private final SalaryRecordNewActivity activity;
	private final AlertDialog dialog;

	BackupConfirmListener(SalaryRecordNewActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, Loging_Activity.class));
	}
}
