/*
 * Shows the circle list for choosing where a post goes, with TopicAdapter's rows, tap handling and
 * constructor; it adds a fromPost flag set once at construction.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.widget.ListView;

import java.util.List;

/**
 * 发帖时选圈子的名单（与 TopicAdapter 同样一行一个圈子；点行由页面处理）
 */
public class PostPushAdapter extends TopicAdapter {
	private final boolean fromPost;

	public PostPushAdapter(Context context, ListView listView, List<?> topics, boolean fromPost) {
		super(context, listView, topics);
		this.fromPost = fromPost;
	}
}
