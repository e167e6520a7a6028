/*
 * Runs on the main looper so it can update the upload views. done counts progress messages and is
 * reset to 0 when the upload finishes.
 */
package com.dalvario.dgq;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvario.dgq.util.ImageUploader;

/**
 * 上传的进度：每传完一张，上传框显示下一张和进度
 */
final class UploadProgressHandler extends Handler {
	private final PostActivity activity;
	private int done;

	UploadProgressHandler(PostActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ImageUploader.MSG_PROGRESS) {
			done++;
			if (activity.uploadNumText != null && activity.imageCount > 0) {
				// Shows the next image, capped at the total. With 3 images, the first message
				// gives done=1, which shows 2/3 and 66%. After the third message it stays at 3/3
				// and 100%.
				int next = Math.min(done + 1, activity.imageCount);
				activity.uploadNumText.setText("正在上传图片" + next + "/" + activity.imageCount);
				activity.uploadProgress.setProgress(100 * next / activity.imageCount);
			}
		} else if (msg.what == ImageUploader.MSG_FINISHED) {
			done = 0;
		}
	}
}
