/*
 * Opens PostListActivity for a carousel page, passing that page's circle tid; one listener is
 * created per page position.
 */
package com.dalvario.dgq.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.postList.view.PostListActivity;

/**
 * 点轮播页：打开该页圈子的帖子列表（tid）
 */
final class TopicClickListener implements View.OnClickListener {
	private final ViewPagerAdapter adapter;
	private final int position;

	TopicClickListener(ViewPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position wraps by the page-view count: with 3 pages, position 7 reads topics[1].
		TopicDetail topic = adapter.topics.get(position % adapter.pageViews.size());
		Intent intent = new Intent(v.getContext(), PostListActivity.class);
		intent.putExtra("tid", topic.tid);
		v.getContext().startActivity(intent);
	}
}
