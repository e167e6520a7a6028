package com.dalvario.app;

import com.dalvario.dgq.dbmanager.LocalDataManager;
import com.dalvario.dgq.httpclient.HttpCallback;

/** SalaryRecordNewActivity: the usage log was uploaded; the server took it (status 0), so the local copy goes. */
final class UsersLogCallback extends HttpCallback {
	private final SalaryRecordNewActivity activity;

	UsersLogCallback(SalaryRecordNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String msg, Object data) {
		if (status == 0) {
			LocalDataManager.getInstance(activity.getApplicationContext()).clearOperationLogs();
		}
	}
}
