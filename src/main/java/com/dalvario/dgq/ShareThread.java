/*
 * Waits one second on a background thread, then posts SHARED to the post page's handler.
 */
package com.dalvario.dgq;

/**
 * 分享记下后过一会儿（1 秒）让页面关掉
 */
final class ShareThread extends Thread {
	private final PostActivity activity;

	ShareThread(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			// An interrupt during the wait skips the message entirely.
			return;
		}
		activity.mHandler.sendEmptyMessage(PostHandler.SHARED);
	}
}
