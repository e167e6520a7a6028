/*
 * Shows the newbie circle list with TopicAdapter's rows unchanged, only passing its constructor
 * arguments on.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.widget.ListView;

import com.dalvario.dgq.entity.TopicDetail;

import java.util.List;

/**
 * 新手必玩的圈子名单（与 TopicAdapter 同样一行一个圈子）
 */
public class NewbieListAdapter extends TopicAdapter {

	public NewbieListAdapter(Context context, ListView listView, List<TopicDetail> topics) {
		super(context, listView, topics);
	}
}
