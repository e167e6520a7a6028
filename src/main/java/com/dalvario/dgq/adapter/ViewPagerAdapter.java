/*
 * Feeds a ViewPager with prebuilt topic views, picking the view and the topic image by position
 * modulo the view count, so any position maps onto the list. Each page gets either a cached bitmap
 * at once or an asynchronous load, plus a click listener bound to its position.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvario.app.R;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.image.ImageCacheHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * ViewPager适配器
 *
 */
public class ViewPagerAdapter extends PagerAdapter {
	
	private ImageView imageView;
	List<TopicDetail> topics;
	List<View> pageViews;
	Context context;	

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		// Example: with 3 views, position 7 uses index 1 for both the topic and the view.
		final String imagePath = topics.get(position % pageViews.size()).image;
		final View v = pageViews.get(position % pageViews.size());
		imageView =(ImageView) v.findViewById(R.id.iv_swith_image);
		imageView.setTag(imagePath);
		Bitmap bm = ImageCacheHelper.getBitmap(imagePath);
		if (null == bm) {
			ImageLoader.getInstance().loadImage(imagePath,
					new TopicImageLoadingListener(this, v, imagePath, container, position));
		} else {
			imageView.setImageBitmap(bm);// 设置image显示的图片;
		}
		v.setOnClickListener(new TopicClickListener(this, position));
		// destroyItem leaves views attached, so the view is removed before being added again;
		// adding a View that still has a parent throws IllegalStateException.
		container.removeView(pageViews.get(position % pageViews.size()));
		container.addView(pageViews.get(position % pageViews.size()), 0);
		return pageViews.get(position % pageViews.size());
	}


	@Override
	public void destroyItem(View container, int position, Object object) {
	}
}
