/*
 * Grid adapter over a list of image paths. Each cell is a square ImageView of the given thumbnail
 * size, filled asynchronously by Universal Image Loader with the shared display options.
 */
package com.dalvario.dgq.Comments.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvario.dgq.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 选好的图片（本地路径）的格子：一格一张缩略图；from 为所在的页面（post 为发帖页）
 */
public class ImageGridAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> paths;
	/**
	 * Width and height, in pixels, of every cell.
	 */
	private final int size;

	public ImageGridAdapter(Context context, List<String> paths, String from, int thumbSize) {
		this.context = context;
		this.paths = paths;
		this.size = thumbSize;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is an ImageView; any other view is replaced by a
		// new one.
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		// Layout params are set on every bind, so reused cells keep the square size.
		view.setLayoutParams(new AbsListView.LayoutParams(size, size));
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		String path = paths.get(position);
		ImageLoader.getInstance().displayImage(path.contains("://") ? path : "file://" + path, view,
				ImageOptions.getInstance().getDisplayOptions());
		return view;
	}
}
