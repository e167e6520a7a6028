package com.dalvario.app.calender;

import android.content.Intent;

import com.dalvario.app.find.FinddataSummaryActivity;
import com.dalvario.dgq.widget.ConfirmDialog;

/** CalenderActivity: 立即设置 of the 事假 hint: not shown again, and the month's summary opens (统计, where 事假 is deducted). */
final class LeaveSettingListener implements ConfirmDialog.ConfirmListener {
	private final CalenderActivity activity;

	LeaveSettingListener(CalenderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSure() {
		activity.prefs.putBoolean("is_first_com", false);
		activity.startActivity(new Intent(activity, FinddataSummaryActivity.class));
	}
}
