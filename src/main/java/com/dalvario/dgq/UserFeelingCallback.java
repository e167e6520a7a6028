/*
 * Finds the feeling whose id matches the response's feelingId and selects it in the right-hand
 * list. If several rows match, the last one wins. If none match, the selection stays unchanged.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.net.JsonUtils;

/**
 * 我现在的心情：在右栏里选中它（在这一类里时）
 */
final class UserFeelingCallback extends HttpCallback {
	private final GetFeelingActivity activity;

	UserFeelingCallback(GetFeelingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		int feelingId = JsonUtils.getInt(data, "feelingId");
		for (int i = 0; i < activity.feelings.size(); i++) {
			if (activity.feelings.get(i).id == feelingId) {
				activity.rightLocation = i;
				activity.rightAdapter.setSelected(i);
			}
		}
	}
}
