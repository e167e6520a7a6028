package com.dalvario.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dalvario.app.find.FinddataSummaryActivity;

/** SalaryRecordNewActivity: 立即设置 of the 事假 hint: the hint is not shown again and the month's summary opens (统计, where 事假 is set as a deduction). */
final class LeaveConfirmListener implements View.OnClickListener {
	private final SalaryRecordNewActivity activity;
	private final AlertDialog dialog;

	LeaveConfirmListener(SalaryRecordNewActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.sharedPrefs.putBoolean("is_first_com", false);
		activity.startActivity(new Intent(activity, FinddataSummaryActivity.class));
	}
}
