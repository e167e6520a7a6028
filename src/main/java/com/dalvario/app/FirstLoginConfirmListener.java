/*
 * Click handler that dismisses the red pack dialog it was built with and then starts
 * Loging_Activity from SalaryRecordNewActivity, so the dialog is gone when the user comes back.
 */
package com.dalvario.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dalvario.app.loginManage.view.Loging_Activity;

/** SalaryRecordNewActivity: 立即登录抽奖 opens the login. */
final class FirstLoginConfirmListener implements View.OnClickListener {
	private final SalaryRecordNewActivity activity;
	private final AlertDialog dialog;

	FirstLoginConfirmListener(SalaryRecordNewActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, Loging_Activity.class));
	}
}
