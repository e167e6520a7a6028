/*
 * Wraps a single play call so it can run on another thread; musicPlayer and musicInfo are read
 * only when run executes.
 */
package com.dalvario.dgq;

/**
 * 在后台线程里开始播放选好的歌（取播放地址要联网）
 */
final class MusicPlayRunnable implements Runnable {
	private final PostActivity activity;

	MusicPlayRunnable(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.musicPlayer.play(activity.musicInfo.songLink);
	}
}
