/*
 * When run, starts a refresh on the activity's list view, the same list that the pull-to-refresh
 * listener serves.
 */
package com.dalvario.app.alone;

/**
 * 精选的待办：重新加载帖子列表（切换分类、网络恢复后由 handler 投递）
 */
class ChosenRunnable implements Runnable {
	private final CarefullyChosenActivity activity;

	ChosenRunnable(CarefullyChosenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.startRefresh();
	}
}
