/*
 * Pages through album images at full size, one ImageView per page that instantiateItem builds and
 * destroyItem removes. The page object handed back to the ViewPager is the view itself, which is
 * why isViewFromObject compares by identity. Image paths come from the shared ImageItem list and
 * load through Universal Image Loader.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.util.select.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 相册图片的大图翻页：一页一张（本地路径）
 */
public class ImagePagerAdapter extends PagerAdapter {
	private final Context context;
	private final List<ImageItem> images;

	public ImagePagerAdapter(Context context, List<ImageItem> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		String path = images.get(position).imagePath;
		ImageLoader.getInstance().displayImage(path != null && !path.contains("://") ? "file://" + path : path, view,
				ImageOptions.getInstance().getDisplayOptions());
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
