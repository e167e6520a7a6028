package com.dalvario.app.calender;

import android.view.Gravity;
import android.widget.Toast;

import com.dalvario.dgq.widget.ConfirmDialog;

/** CalenderActivity: the batch notice read; the user picks the days now. */
final class BatchHintListener implements ConfirmDialog.ConfirmListener {
	private final CalenderActivity activity;

	BatchHintListener(CalenderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSure() {
		Toast toast = Toast.makeText(activity, "请选择您需要批量操作的日期", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
