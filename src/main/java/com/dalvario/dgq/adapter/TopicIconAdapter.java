/*
 * Fills a grid with circle images, one ImageView per cell, built in code rather than from a
 * layout.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.entity.TopicGroupImage;
import com.dalvario.dgq.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 圈子图标的格子：一格一个图标
 */
public class TopicIconAdapter extends BaseAdapter {
	private final Context context;
	private final List<TopicGroupImage> images;

	public TopicIconAdapter(Context context, List<TopicGroupImage> images) {
		this.context = context;
		this.images = images;
	}

	public TopicIconAdapter(Context context, List<TopicGroupImage> images, int layoutId) {
		this(context, images);
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is an ImageView; anything else gets a fresh one.
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		int size = DensityUtil.dpToPx(64f);
		// AbsListView.LayoutParams suits the grid parent. Every cell is a 64dp square whatever the
		// picture size, and CENTER_CROP fills it by cropping the overflow.
		view.setLayoutParams(new AbsListView.LayoutParams(size, size));
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(images.get(position).fullImage, view,
				ImageOptions.getInstance().getDisplayOptions());
		return view;
	}
}
