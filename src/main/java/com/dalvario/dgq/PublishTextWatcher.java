/*
 * Watcher on the post body. After every edit, it copies the whole text into
 * PostActivity.messageText; the other two hooks do nothing.
 */
package com.dalvario.dgq;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 发帖正文的输入：页面记下的正文跟着走
 */
final class PublishTextWatcher implements TextWatcher {
	private final PostActivity activity;

	PublishTextWatcher(PostActivity activity) {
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
		activity.messageText = s.toString();
	}
}
