package com.dalvario.app;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/** SalaryHourActivity: the picked date is the day the wage applies from. */
final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	private final SalaryHourActivity activity;

	DateSetListener(SalaryHourActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		activity.whereView.setText(String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth));
	}
}
