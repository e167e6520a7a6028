/*
 * Handles the server reply for a ranking page fetched by pull-up loading. On success it stops both
 * list indicators and stores the user's own entry (the joined flag and the my object) on
 * RankingActivity. It then lets applyRankResult merge the rows, rebinds the adapter with this
 * callback's sex and shows the user's rank. On error it stops the indicators and toasts the
 * message.
 */
package com.dalvario.dgq;

import android.widget.Toast;

import com.dalvario.dgq.adapter.RankListAdapter;
import com.dalvario.dgq.entity.RankDatas;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.net.JsonUtils;
import com.dalvario.dgq.view.AutoListView;

import org.json.JSONObject;

import java.util.List;

/**
 * 排行榜一页的结果（加载）：我的名次和积分（my，joined 为我在不在榜上），并进名单后重新显示
 */
final class RankingLoadCallback extends HttpCallback {
	private final RankingActivity activity;
	private final AutoListView listView;
	private final RankListAdapter adapter;
	private final List list;
	private final ListenerType type;
	private final int sex;

	RankingLoadCallback(RankingActivity activity, AutoListView listView, RankListAdapter adapter, List list,
			ListenerType type, int sex) {
		this.activity = activity;
		this.listView = listView;
		this.adapter = adapter;
		this.list = list;
		this.type = type;
		this.sex = sex;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		// Both indicators are ended, so whichever one started the request stops, and the other
		// call has nothing to stop.
		listView.onRefreshComplete();
		listView.onLoadComplete();
		activity.joined = JsonUtils.getInt(data, "joined");
		JSONObject my = JsonUtils.getJSONObject(data, "my");
		// A missing my object gives an empty RankDatas, so myRank is never left null after a
		// reply.
		activity.myRank = my == null ? new RankDatas() : JsonParser.parseObject(my, RankDatas.class);
		RankingActivity.applyRankResult(activity, listView, list, type, data);
		// The sex is set on the activity's shared adapter, which is then attached again to this
		// list view before the user's rank is shown.
		activity.adapter.setSex(sex);
		listView.setAdapter(activity.adapter);
		RankingActivity.showMyRank(activity);
	}

	@Override
	public void onError(int status, String msg, Object data) {
		listView.onRefreshComplete();
		listView.onLoadComplete();
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
