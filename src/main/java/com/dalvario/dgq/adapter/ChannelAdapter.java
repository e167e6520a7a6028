/*
 * Fills a list with channels that are not yet open, using the shared topic row layout. Each row
 * shows the icon, name, description and a votes-so-far / votes-needed count. Clicking a row starts
 * ChannelDetailsNoDredgeActivity with the channel's fields copied into intent extras.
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
import com.dalvario.dgq.ChannelDetailsNoDredgeActivity;
import com.dalvario.dgq.entity.message.UnOpenChannel;
import com.dalvario.dgq.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 待开通频道的名单：名称、简介、票数；点一行打开这个频道的详情（投票）。isFirst 为第一次打开（页面据此显示红点）
 */
public class ChannelAdapter extends BaseAdapter {
	private final Context context;
	private final List<UnOpenChannel> channels;
	private final boolean isFirst;

	public ChannelAdapter(Context context, List<UnOpenChannel> channels, ListView listView, Boolean isFirst) {
		this.context = context;
		this.channels = channels;
		// A null Boolean counts as false, so callers may pass null without an unboxing crash.
		this.isFirst = isFirst != null && isFirst;
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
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
		final UnOpenChannel channel = channels.get(position);
		// Icons use the default display options, not the sex-based ones used for avatars.
		ImageLoader.getInstance().displayImage(channel.icon, (ImageView) convertView.findViewById(R.id.iv_topic_item_icon),
				ImageOptions.getInstance().getDisplayOptions());
		((TextView) convertView.findViewById(R.id.tv_topic_item_name)).setText(channel.towntalk);
		((TextView) convertView.findViewById(R.id.tv_topic_item_desc)).setText(channel.desc);
		((TextView) convertView.findViewById(R.id.tv_topic_item_members)).setText(channel.votes + "/" + channel.need + "票");
		// A fresh listener is set on every bind, so a recycled row opens the channel it now shows
		// rather than the one it showed before. channel is final so the inner class can capture
		// it.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ChannelDetailsNoDredgeActivity.class);
				intent.putExtra("tid", channel.tid);
				intent.putExtra("towntalk", channel.towntalk);
				intent.putExtra("desc", channel.desc);
				intent.putExtra("author", channel.author);
				intent.putExtra("uid", channel.uid);
				intent.putExtra("avatar", channel.avatar);
				intent.putExtra("sex", channel.sex);
				// The vote count travels under the key members and the icon under image, so the
				// detail screen must read those keys.
				intent.putExtra("members", channel.votes);
				intent.putExtra("mark", channel.mark);
				intent.putExtra("datetime", channel.datetime);
				intent.putExtra("image", channel.icon);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
