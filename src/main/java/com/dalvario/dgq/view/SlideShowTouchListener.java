package com.dalvario.dgq.view;

import android.content.Context;
import android.content.Intent;

import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.postList.view.PostListActivity;

/**
 * 点轮播图：记下进了哪个频道，打开它（当前页 1..n 对应 topics 的 0..n-1）
 */
class SlideShowTouchListener implements MyViewPage.OnSingleTouchListener {
	private final SlideShowView view;
	private final Context context;

	SlideShowTouchListener(SlideShowView view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public void onSingleTouch() {
		if (view.topics == null || view.topics.isEmpty()) {
			return;
		}
		int index = view.topics.size() == 1 ? 0 : (view.viewPager.getCurrentItem() - 1 + view.topics.size()) % view.topics.size();
		TopicDetail topic = view.topics.get(index);
		if (view.opLogger != null) {
			view.opLogger.recordTopic(topic.tid);
		}
		Intent intent = new Intent(context, PostListActivity.class);
		intent.putExtra("tid", topic.tid);
		context.startActivity(intent);
	}
}
