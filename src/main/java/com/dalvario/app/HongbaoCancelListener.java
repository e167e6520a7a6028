/*
 * Click listener that dismisses the given red-pack dialog; the dialog passed to the constructor is
 * the one closed, whichever view was clicked.
 */
package com.dalvario.app;

import android.app.AlertDialog;
import android.view.View;

/** SalaryRecordNewActivity: the red pack dialog's close. */
final class HongbaoCancelListener implements View.OnClickListener {
	private final SalaryRecordNewActivity activity;
	private final AlertDialog dialog;

	HongbaoCancelListener(SalaryRecordNewActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
