package com.dalvario.app;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.httpclient.HttpCallback;

/** SalaryRecordNewActivity: the device's activation reached the server; it is not sent again ("isActive"). */
final class LoginCheckCallback extends HttpCallback {
	private final SalaryRecordNewActivity activity;

	LoginCheckCallback(SalaryRecordNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String msg, Object data) {
		DeviceInfo.getInstance(activity).putBoolean("isActive", true);
	}
}
