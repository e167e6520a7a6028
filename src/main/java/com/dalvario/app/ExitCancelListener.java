/*
 * Click handler holding the activity and a prompt dialog; a click does nothing beyond dismissing
 * the AlertDialog it was built with.
 */
package com.dalvario.app;

import android.app.AlertDialog;
import android.view.View;

/** SalaryRecordNewActivity: 以后再说 closes the old/new user's login prompt. */
final class ExitCancelListener implements View.OnClickListener {
	private final SalaryRecordNewActivity activity;
	private final AlertDialog dialog;

	ExitCancelListener(SalaryRecordNewActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
