/*
 * Reuses TopicAdapter's row handling for the list of followed circles, passing the context, list
 * view and items straight to it and keeping only the showTop flag itself.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.widget.ListView;

import java.util.List;

/**
 * 我关注的圈子名单（与 TopicAdapter 同样一行一个圈子；showTop 为是否显示置顶标记，页面传 false）
 */
public class AttentionListAdapter extends TopicAdapter {
	private final boolean showTop;

	public AttentionListAdapter(Context context, ListView listView, List<?> topics, boolean showTop) {
		super(context, listView, topics);
		this.showTop = showTop;
	}
}
