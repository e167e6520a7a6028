/*
 * Carries a JSON parameter string together with an optional loading dialog. show attaches the
 * dialog to the top activity, setMessage changes its text, and dismiss closes it. The dialog
 * exists only after a show that found a live activity, so the other two do nothing before that.
 */
package com.dalvario.dgq.net;

import android.app.Activity;

import com.hx.TopActivityManager;
import com.dalvario.dgq.widget.LoadingDialog;

/**
 * 带加载框的老接口请求：show 后在当前页面上显示加载框（文字 setMessage），结果回来时关掉
 */
public class ProgressRequest {
	private final String params;
	private LoadingDialog dialog;
	private String message = "正在加载...";

	public ProgressRequest(String params) {
		this.params = params;
	}

	public String getParams() {
		return params;
	}

	public void show() {
		Activity activity = TopActivityManager.getInstance().getCurrentActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		dialog = new LoadingDialog(activity);
		dialog.show(message);
	}

	public void setMessage(String message) {
		// Before show, the text is only stored and is used when show runs.
		this.message = message;
		if (dialog != null && dialog.isShowing()) {
			dialog.show(message);
		}
	}

	void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// the page that showed it is gone
			}
		}
	}
}
