package com.dalvario.app;

import android.app.AlertDialog;
import android.view.View;

/** SalaryRecordNewActivity: 下次设置 closes the 事假 setting hint; it shows again after the next 事假. */
final class LeaveCancelListener implements View.OnClickListener {
	private final SalaryRecordNewActivity activity;
	private final AlertDialog dialog;

	LeaveCancelListener(SalaryRecordNewActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
