/*
 * Click handler holding the activity and a dialog: a click only dismisses the AlertDialog it was
 * built with and starts nothing else.
 */
package com.dalvario.app;

import android.app.AlertDialog;
import android.view.View;

/** SalaryRecordNewActivity: 以后再说 closes the backup reminder. */
final class BackupCancelListener implements View.OnClickListener {
	private final SalaryRecordNewActivity activity;
	private final AlertDialog dialog;

	BackupCancelListener(SalaryRecordNewActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
