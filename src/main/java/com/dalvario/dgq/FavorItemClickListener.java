/*
 * Opens the post list for the tapped channel on the older profile page, passing the channel's tid.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.postList.view.PostListActivity;

/**
 * 老个人主页“频道”页签：点一个频道打开它的帖子列表
 */
final class FavorItemClickListener implements AdapterView.OnItemClickListener {
	private final SetIEditorialActivity activity;

	FavorItemClickListener(SetIEditorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position counts the list's header rows, so they are subtracted: with one header,
		// position 3 is favorItems index 2.
		int index = position - activity.favorList.getHeaderViewsCount();
		// Taps outside favorItems, such as on a header row, are ignored.
		if (index < 0 || index >= activity.favorItems.size()) {
			return;
		}
		TopicDetail topic = activity.favorItems.get(index);
		Intent intent = new Intent(activity, PostListActivity.class);
		intent.putExtra("tid", topic.tid);
		activity.startActivity(intent);
	}
}
