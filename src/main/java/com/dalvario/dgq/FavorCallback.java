/*
 * Passes one page of the older profile page's channel tab to onFavorsLoaded, then, after success
 * and failure alike, ends the list's refresh or load-more state according to the type it was built
 * with.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 老个人主页“频道”页签一页的返回
 */
final class FavorCallback extends HttpCallback {
	private final SetIEditorialActivity activity;
	private final ListenerType type;

	FavorCallback(SetIEditorialActivity activity, ListenerType type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onSuccess(int status, String msg, Object data) {
		activity.onFavorsLoaded(type, data);
		done();
	}

	@Override
	public void onFailure(int status, String msg, Object data) {
		done();
	}

	private void done() {
		// Any type other than onRefresh is treated as a load-more.
		if (type == ListenerType.onRefresh) {
			activity.favorList.onRefreshComplete();
		} else {
			activity.favorList.onLoadComplete();
		}
	}
}
