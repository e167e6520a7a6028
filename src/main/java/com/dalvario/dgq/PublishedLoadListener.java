/*
 * Pull-up listener for the posts tab. It calls loadPublished with ListenerType.onLoad to fetch the
 * following page.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 老个人主页：这一页签加载下一页
 */
final class PublishedLoadListener implements AutoListView.OnLoadListener {
	private final SetIEditorialActivity activity;

	PublishedLoadListener(SetIEditorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad() {
		activity.loadPublished(ListenerType.onLoad);
	}
}
