package com.dalvario.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dalvario.app.loginManage.view.Loging_Activity;

/** SalaryRecordNewActivity: 注册领取 of the phone-credit red pack opens the login (the red pack is paid to an account). */
final class HongbaoConfirmListener implements View.OnClickListener {
	private final SalaryRecordNewActivity activity;
	private final int userId;
	private final AlertDialog dialog;

	HongbaoConfirmListener(SalaryRecordNewActivity activity, int userId, AlertDialog dialog) {
		this.activity = activity;
		this.userId = userId;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, Loging_Activity.class));
	}
}
