package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.Comments.view.CommentsActivity;
import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 动态名单：一行为某人在某圈子发的帖子（头像、昵称、圈子和时间、内容）；点一行打开帖子
 */
public class DynamicAdapter extends BaseAdapter {
	private final Context context;
	private final List<PostDanymic> dynamics;

	public DynamicAdapter(Context context, List<PostDanymic> dynamics) {
		this.context = context;
		this.dynamics = dynamics;
	}

	@Override
	public int getCount() {
		return dynamics.size();
	}

	@Override
	public Object getItem(int position) {
		return dynamics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return dynamics.get(position).thid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_dynamic_item_i28, parent, false);
		}
		final PostDanymic item = dynamics.get(position);
		ImageLoader.getInstance().displayImage(item.avatar, (ImageView) convertView.findViewById(R.id.iv_dynamic_item_avatar),
				ImageOptions.forSex(item.sex).getDisplayOptions());
		((TextView) convertView.findViewById(R.id.tv_dynamic_item_name)).setText(item.author);
		((TextView) convertView.findViewById(R.id.tv_dynamic_item_where)).setText(
				(item.towntalk == null ? "" : item.towntalk + " ") + (item.datetime == null ? "" : item.datetime));
		((TextView) convertView.findViewById(R.id.tv_dynamic_item_message)).setText(
				item.message != null && item.message.length() > 0 ? item.message : item.title);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.thid == 0) {
					return;
				}
				Intent intent = new Intent(context, CommentsActivity.class);
				intent.putExtra("thid", item.thid);
				intent.putExtra("tid", item.tid);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
