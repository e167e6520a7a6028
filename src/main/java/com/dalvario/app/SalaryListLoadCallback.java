package com.dalvario.app;

import com.dalvario.dgq.httpclient.HttpCallback;

import org.json.JSONObject;

/**
 * SalaryRecordNewActivity: the red-pack record, the promotions counted by the server and the user's number, which the
 * red-pack entry (tv_hongbao) reads.
 */
final class SalaryListLoadCallback extends HttpCallback {
	private final SalaryRecordNewActivity activity;

	SalaryListLoadCallback(SalaryRecordNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String msg, Object data) {
		JSONObject record = AnswerData.of(data);
		activity.sharedPrefs.putInt("myPromoteCountServer", record.optInt("promote_count", 0));
		activity.sharedPrefs.putInt("IDCountServer", record.optInt("id_count", 103466));
	}
}
