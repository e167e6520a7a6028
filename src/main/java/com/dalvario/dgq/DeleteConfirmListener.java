/*
 * On confirm, sends the delete-notice request for the activity's pkid through RequestSender. A
 * response shows a toast and finishes the activity; an error shows the server message.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 确认删除公告：删掉后关掉页面；不成时提示原因
 */
final class DeleteConfirmListener implements ConfirmDialog.ConfirmListener {
	private final NoticeActivity activity;

	DeleteConfirmListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSure() {
		// The request is built from pkid at confirm time, so it targets whichever notice the
		// activity holds at that moment.
		RequestSender.send(ApiUrls.deleteNotice(activity.pkid), new HttpCallback() {
			@Override
			public void onResponse(int status, String msg, Object data) {
				activity.showToast("公告已删除");
				activity.finish();
			}

			@Override
			public void onError(int status, String msg, Object data) {
				activity.showToast(msg);
			}
		});
	}
}
