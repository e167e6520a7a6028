/*
 * Handles one page of posts: counts the rows in the reply's data array, ends the list view's
 * refresh state, lets fillPosts merge the reply into the list according to type, then redraws the
 * adapter.
 */
package com.dalvario.app.alone;

import com.dalvario.app.adapter.PostListAdapter;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.view.AutoListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 精选的一页帖子：刷新时替换列表，加载时接在后面；短于一页时不再加载
 */
class ChosenPostListCallback extends HttpCallback {
	private final CarefullyChosenActivity activity;
	private final AutoListView listView;
	private final PostListAdapter adapter;
	private final List list;
	private final ListenerType type;
	private final I1007Show show;

	ChosenPostListCallback(CarefullyChosenActivity activity, AutoListView listView, PostListAdapter adapter, List list,
			ListenerType type, I1007Show show) {
		this.activity = activity;
		this.listView = listView;
		this.adapter = adapter;
		this.list = list;
		this.type = type;
		this.show = show;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		// pageSize stays 0 when the body isn't JSON or has no data array; a reply with 20 rows
		// gives 20, and a bad body gives 0.
		int pageSize = 0;
		try {
			JSONArray array = new JSONObject(String.valueOf(data)).optJSONArray("data");
			pageSize = array == null ? 0 : array.length();
		} catch (Exception e) {
			// no rows
		}
		listView.completeRefresh(true);
		CarefullyChosenActivity.fillPosts(activity, listView, list, type, data, show, pageSize);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(int status, String msg, Object data) {
		// On error only the refresh indicator is stopped, with false; the list and the adapter are
		// left as they were.
		listView.completeRefresh(false);
	}
}
