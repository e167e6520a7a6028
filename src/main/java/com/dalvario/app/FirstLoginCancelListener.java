/*
 * Click handler holding the activity and a dialog; a click does nothing beyond dismissing the
 * AlertDialog it was built with.
 */
package com.dalvario.app;

import android.app.AlertDialog;
import android.view.View;

/** SalaryRecordNewActivity: the first red pack dialog's close. */
final class FirstLoginCancelListener implements View.OnClickListener {
	private final SalaryRecordNewActivity activity;
	private final AlertDialog dialog;

	FirstLoginCancelListener(SalaryRecordNewActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
