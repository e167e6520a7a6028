/*
 * Copies the phone field's text into the activity's phoneNumber after every edit, so the activity
 * always holds the latest typed value.
 */
package com.dalvario.dgq.integral;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 电话号码框的输入：页面记下的电话号码跟着框里的文字走
 */
class PhoneWatcher implements TextWatcher {
	private final MineInfoActivity activity;

	PhoneWatcher(MineInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// An empty field stores an empty string, never null.
		activity.phoneNumber = s.toString();
	}
}
