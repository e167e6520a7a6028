/*
 * Click handler for the followed-circles list that opens PostListActivity with the clicked
 * TopicDetail's tid.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.postList.view.PostListActivity;

/**
 * 点一个关注的圈子：打开它的帖子（表头行不算）
 */
final class AttentionItemClickListener implements AdapterView.OnItemClickListener {
	private final MineAttentionActivity activity;

	AttentionItemClickListener(MineAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Any row whose item is not a TopicDetail, such as a header row, is ignored. Going through
		// getItemAtPosition means header offsets are already accounted for in position.
		if (!(item instanceof TopicDetail)) {
			return;
		}
		Intent intent = new Intent(activity, PostListActivity.class);
		intent.putExtra("tid", ((TopicDetail) item).tid);
		activity.startActivity(intent);
	}
}
