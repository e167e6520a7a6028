package com.dalvario.app;

import com.dalvario.dgq.httpclient.HttpCallback;

/** SalaryRecordNewActivity: the server's old (1) / new (2) user type, kept as "old_or_new" for the login prompt. */
final class SyncCallback extends HttpCallback {
	private final SalaryRecordNewActivity activity;

	SyncCallback(SalaryRecordNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String msg, Object data) {
		activity.sharedPrefs.putInt("old_or_new", AnswerData.of(data).optInt("old_or_new", 0));
	}
}
