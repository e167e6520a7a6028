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
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.postList.model.JjbTolkInfo;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 圈子名单：图标、圈名、简介、成员数；点一行打开这个圈子的帖子（PostListActivity，tid）
 */
public class TopicAdapter extends BaseAdapter {
	protected final Context context;
	protected final List<?> topics;

	public TopicAdapter(Context context, ListView listView, List<?> topics) {
		this.context = context;
		this.topics = topics;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_topic_list_item_i28, parent, false);
		}
		Object item = topics.get(position);
		final int tid;
		String icon, name, desc;
		int members;
		if (item instanceof JjbTolkInfo) {
			JjbTolkInfo topic = (JjbTolkInfo) item;
			tid = topic.tid;
			icon = topic.fullIcon != null ? topic.fullIcon : topic.icon;
			name = topic.towntalk;
			desc = topic.desc;
			members = topic.members;
		} else {
			TopicDetail topic = (TopicDetail) item;
			tid = topic.tid;
			icon = topic.icon;
			name = topic.towntalk;
			desc = topic.desc;
			members = topic.members;
		}
		ImageLoader.getInstance().displayImage(icon, (ImageView) convertView.findViewById(R.id.iv_topic_item_icon),
				ImageOptions.getInstance().getDisplayOptions());
		((TextView) convertView.findViewById(R.id.tv_topic_item_name)).setText(name);
		((TextView) convertView.findViewById(R.id.tv_topic_item_desc)).setText(desc);
		((TextView) convertView.findViewById(R.id.tv_topic_item_members)).setText(members + "人");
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
