/*
 * Shows a list of circles whose items may be of any class, reading their public fields tid,
 * fullIcon or icon, towntalk, desc and members by reflection. getView fills one reused row, then
 * decides who handles taps. If the given ListView has an item click listener, the row stays
 * unclickable so the ListView gets the tap; otherwise the row itself opens PostListActivity with
 * the circle's tid.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 圈子名单：图标、圈名、简介、成员数；点一行打开这个圈子的帖子（PostListActivity，tid），页面自己接行点击时除外
 */
public class TopicAdapter extends BaseAdapter {
	protected final Context context;
	protected final List<?> topics;
	private final ListView listView;

	public TopicAdapter(Context context, ListView listView, List<?> topics) {
		this.context = context;
		this.topics = topics;
		this.listView = listView;
	}

	/** A circle row's int field (TopicDetail, JjbTolkInfo and the like name them alike); 0 when it has none. */
	private static int intField(Object item, String name) {
		try {
			// getField only sees public fields, declared or inherited. A missing field, a null
			// item, or a type getInt cannot widen (such as long or String) lands in the catch and
			// gives 0.
			return item.getClass().getField(name).getInt(item);
		} catch (Exception e) {
			return 0;
		}
	}

	/** A circle row's text field; null when it has none. */
	private static String textField(Object item, String name) {
		try {
			Object value = item.getClass().getField(name).get(item);
			return value == null ? null : String.valueOf(value);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A list that is not tied to a ListView (from names the screen: regbefore is the sign-in page)
	 */
	public TopicAdapter(Context context, List<?> topics, String from) {
		this(context, null, topics);
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_topic_list_item, parent, false);
		}
		Object item = topics.get(position);
		final int tid = intField(item, "tid");
		String icon = textField(item, "fullIcon");
		// fullIcon wins; an item whose fullIcon is null or empty falls back to icon.
		if (icon == null || icon.length() == 0) {
			icon = textField(item, "icon");
		}
		String name = textField(item, "towntalk");
		String desc = textField(item, "desc");
		int members = intField(item, "members");
		ImageLoader.getInstance().displayImage(icon, (ImageView) convertView.findViewById(R.id.iv_topic_item_icon),
				ImageOptions.getInstance().getDisplayOptions());
		((TextView) convertView.findViewById(R.id.tv_topic_item_name)).setText(name);
		((TextView) convertView.findViewById(R.id.tv_topic_item_desc)).setText(desc);
		((TextView) convertView.findViewById(R.id.tv_topic_item_members)).setText(members + "人");
		// The check runs on every bind, so a listener added after rows were bound only affects
		// rows bound later. The constructor without a ListView always attaches the row's own
		// listener.
		if (listView != null && listView.getOnItemClickListener() != null) {
			// the screen handles a row's tap itself
			convertView.setOnClickListener(null);
			// A clickable row view would take the touch before the ListView, and the item listener
			// would never fire.
			convertView.setClickable(false);
			return convertView;
		}
		// The listener is set anew on each bind because the view is recycled. It keeps this row's
		// tid, or 0 when the item has no tid field.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PostListActivity.class);
				intent.putExtra("tid", tid);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
