/*
 * Item-click handler for the topic picker. It packs the chosen topic's tid and name into an
 * intent, then either returns that intent to the post page or opens a new post page for the topic.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.postList.model.JjbTolkInfo;

/**
 * 选中一个圈子：从发帖页来时把圈子（tid、圈名）交回发帖页（结果 701）；否则打开发帖页在这个圈子里发
 */
final class PostPushItemClickListener implements AdapterView.OnItemClickListener {
	private final MainPostPushActivity activity;

	PostPushItemClickListener(MainPostPushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Header and footer rows yield no JjbTolkInfo and are ignored.
		if (!(item instanceof JjbTolkInfo)) {
			return;
		}
		JjbTolkInfo topic = (JjbTolkInfo) item;
		Intent intent = new Intent();
		intent.putExtra("tid", topic.tid);
		intent.putExtra("tv_post_list_title", topic.towntalk);
		intent.putExtra("towntalk", topic.towntalk);
		// Either way the picker finishes afterwards: with result 701 when fromPost is set, or
		// after starting PostActivity with the page's postType.
		if (activity.fromPost) {
			activity.setResult(701, intent);
		} else {
			intent.setClass(activity, PostActivity.class);
			intent.putExtra("the_type", activity.postType);
			activity.startActivity(intent);
		}
		activity.finish();
	}
}
