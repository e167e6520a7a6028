/*
 * Click handler that opens FinddataSummaryActivity from SalaryRecordNewActivity, with the extra
 * from_circleView_statistic set to from_circleView, where DeductionSettingActivity sends
 * from_statistic for the same screen.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

import com.dalvario.app.find.FinddataSummaryActivity;

/** SalaryRecordNewActivity: the ring of the month's total income opens the month's summary. */
final class CircleOvertimeClickListener implements View.OnClickListener {
	private final SalaryRecordNewActivity activity;

	CircleOvertimeClickListener(SalaryRecordNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FinddataSummaryActivity.class);
		intent.putExtra("from_circleView_statistic", "from_circleView");
		activity.startActivity(intent);
	}
}
