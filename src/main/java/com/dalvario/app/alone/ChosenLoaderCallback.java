/*
 * When the post loader reports that the network is back, posts the activity's pending task to its
 * handler.
 */
package com.dalvario.app.alone;

import com.dalvario.dgq.common.loader.PostLoader;

/**
 * 精选的帖子加载器回调：网络恢复后重新加载列表
 */
class ChosenLoaderCallback implements PostLoader.OnPostLoaderListener {
	private final CarefullyChosenActivity activity;

	ChosenLoaderCallback(CarefullyChosenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNetworkBack() {
		activity.handler.post(activity.pendingTask);
	}
}
