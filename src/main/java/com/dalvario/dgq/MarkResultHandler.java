/*
 * Handler on the main looper. A MARKED message refetches the photo's detail by activity.info.thid
 * and passes the reply to ExamineDataCallback; no request is sent once the activity is finishing.
 */
package com.dalvario.dgq;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 打分页打完分：重新取这张照片的打分情况
 */
final class MarkResultHandler extends Handler {
	/**
	 * The message code senders must use; a message with any other what value is ignored.
	 */
	static final int MARKED = 1;
	private final ExamineBigImgOneActivity activity;

	MarkResultHandler(ExamineBigImgOneActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MARKED && !activity.isFinishing()) {
			com.dalvario.dgq.http.RequestSender.send(com.dalvario.dgq.net.ApiUrls.getPhotoDetail(activity.info.thid),
					new ExamineDataCallback(activity));
		}
	}
}
