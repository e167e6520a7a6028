/*
 * Shows the latest posts with PostListAdapter's rows. The constructor reorders its arguments so
 * that the host activity goes first to the super constructor.
 */
package com.dalvario.dgq.adapter;

import android.app.Activity;
import android.content.Context;

import com.dalvario.app.adapter.PostListAdapter;
import com.dalvario.dgq.entity.PostItem;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * 最新帖子的名单（与精选的帖子列表 PostListAdapter 同样：一行一个帖子，点一行打开帖子）
 */
public class PostAdapter extends PostListAdapter {

	public PostAdapter(Context context, AutoListView listView, List<PostItem> posts, MyMsgType type, I1007Show show,
			int screenWidth, Activity host) {
		super(host, context, listView, posts, type, show);
	}
}
