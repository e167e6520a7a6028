package com.dalvario.dgq;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 用手机流量播放的确认：播放（以后不再问）
 */
final class MusicPlayConfirmListener implements ConfirmDialog.ConfirmListener {
	private final PostActivity activity;

	MusicPlayConfirmListener(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSure() {
		// Storing false under "musicIsFirst" comes before toggling, so the choice is saved even if
		// playback then fails.
		activity.baseApp.putValue("musicIsFirst", Boolean.valueOf(false));
		activity.toggleMusicPlay();
	}
}
