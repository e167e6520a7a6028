/*
 * Passes the member list and the raw response data to the channel page, which parses and draws the
 * avatars; errors get no handling here.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.postList.model.Them;

import java.util.List;

/**
 * 频道里的人：交给页面显示前五个头像
 */
final class ThemMembersListener extends HttpCallback {
	private final ChannelDetailsNoDredgeActivity activity;
	private final List<Them> list;

	ThemMembersListener(ChannelDetailsNoDredgeActivity activity, List<Them> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		activity.showAvatars(list, data);
	}
}
