/*
 * Shows a feed of posts, one row per PostDanymic, with avatar, author, circle name and time, text,
 * first picture and reply count. Each inflated row keeps a ViewHolder in its tag, so the child
 * lookups run once per row. Every field, including the picture's visibility, is rewritten on each
 * bind. Tapping a row opens CommentsActivity for that post by thread id and circle id.
 */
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
import com.dalvario.common.utils.ImageLoadUtils;
import com.dalvario.dgq.Comments.view.CommentsActivity;
import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 动态名单：一行为某人在某圈子发的帖子（头像、昵称、圈子和时间、内容、第一张图、回复数）；点一行打开帖子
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
		// Row ids are the thread id thid, not the position.
		return dynamics.get(position).thid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_dynamic_item, parent, false);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_dynamic_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.tv_dynamic_nickname);
			holder.where = (TextView) convertView.findViewById(R.id.tv_dynamic_time);
			holder.message = (TextView) convertView.findViewById(R.id.tv_dynamic_content);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_dynamic_image);
			holder.replyCount = (TextView) convertView.findViewById(R.id.tv_dynamic_reply_count);
			// The holder is stored as the tag so that a recycled row skips the findViewById calls.
			// The else branch relies on every convertView having been made here.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PostDanymic item = dynamics.get(position);
		// 知道性别时用该性别的默认头像占位，否则圆角显示
		if (item.sex != null) {
			ImageLoader.getInstance().displayImage(item.avatar, holder.avatar, ImageOptions.forSex(item.sex).getDisplayOptions());
		} else {
			ImageLoadUtils.init().setImageView(holder.avatar).setRaadius(true).setUrl(item.avatar).loadUrl();
		}
		holder.name.setText(item.author);
		// Null parts are left out. With towntalk "X" and datetime null this shows "X ", and with
		// towntalk null it shows the time alone.
		holder.where.setText((item.towntalk == null ? "" : item.towntalk + " ") + (item.datetime == null ? "" : item.datetime));
		// The message is shown when it has text. A null or empty message falls back to the title.
		holder.message.setText(item.message != null && item.message.length() > 0 ? item.message : item.title);
		// Only the first image is shown. The view is hidden when there is none, so a recycled row
		// does not keep showing the previous post's picture.
		if (item.images != null && item.images.size() > 0) {
			holder.image.setVisibility(View.VISIBLE);
			ImageLoadUtils.init().setImageView(holder.image).setRaadius(false).setUrl(item.images.get(0)).loadUrl();
		} else {
			holder.image.setVisibility(View.GONE);
		}
		// posts is joined with an empty string to make text, because passing the int straight to
		// setText would be read as a string resource id.
		holder.replyCount.setText(item.posts + "");
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A thid of 0 opens nothing, so such rows do nothing when tapped.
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

	/**
	 * Caches the six child views of one row.
	 */
	static class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView where;
		TextView message;
		ImageView image;
		TextView replyCount;
	}
}
