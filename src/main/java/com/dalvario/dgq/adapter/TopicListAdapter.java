package com.dalvario.dgq.adapter;

import android.content.Context;
import android.widget.ListView;

import java.util.List;

/**
 * 频道名单（最新频道的两栏、个人主页的频道栏）：与 TopicAdapter 同样一行一个频道
 */
public class TopicListAdapter extends TopicAdapter {

	/**
	 * kind 为名单的种类（newpost 有新帖的频道、newtopic 新开的频道）
	 */
	public TopicListAdapter(Context context, ListView listView, List<?> topics, String kind) {
		super(context, listView, topics);
	}

	/**
	 * uid 为名单所属的用户
	 */
	public TopicListAdapter(Context context, List<?> topics, ListView listView, int uid) {
		super(context, listView, topics);
	}

	// The older profile page's 资料 tab keeps the counts it shows
	int photoCount;
	int medalCount;

	public void setPhotoCount(int photoCount) {
		this.photoCount = photoCount;
	}

	public void setMedalCount(int medalCount) {
		this.medalCount = medalCount;
	}
}
