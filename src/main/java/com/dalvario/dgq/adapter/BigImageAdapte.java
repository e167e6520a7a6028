/*
 * Supplies a ViewPager with one full-size page for each PictureEntity and loads its imageUrl
 * through Universal Image Loader. The source type fixed at construction decides whether that value
 * is a local file or an already loadable URI. Each page key is the inflated view itself, matched
 * by identity and removed on destroy. A data change sets a counter so the following
 * getItemPosition calls answer POSITION_NONE and the pager rebuilds its pages.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalvario.app.R;
import com.dalvario.dgq.entity.PictureEntity;
import com.dalvario.dgq.imageloader.ImageOptionsProvider;
import com.dalvario.dgq.util.BitmapUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 图片预览adapter
 * 
 */
public class BigImageAdapte extends PagerAdapter {
	private Context context;
	private  List<PictureEntity> items;
	private int refreshCount = 0;
	private String sourceType;// 截图的信息来源  详情页 post   相册  albmAdap
	
	private DisplayImageOptions imageOptions = null;  

	/**
	 * sourceType must be non-null, because instantiateItem calls equals on it.
	 */
	public BigImageAdapte(Context context,List<PictureEntity> items,String sourceType) {
		this.context = context;
		this.items = items;
		this.sourceType = sourceType;
		
		this.imageOptions = new ImageOptionsProvider(context).getDisplayOptions();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	// 更改刷新次数
	@Override
	public void notifyDataSetChanged() {
		// The counter equals the item count at the moment of the change, so 3 pictures give three
		// forced rebuild answers.
		refreshCount = getCount();
		super.notifyDataSetChanged();
	}

	// 更改刷新时判断
	@Override
	public int getItemPosition(Object object) {
		if (refreshCount > 0) {
			refreshCount--;
			return POSITION_NONE;// 会把所有视图都刷新
		}
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewHolder holder = new ViewHolder();
		View v = LayoutInflater.from(context).inflate(R.layout.dgq_post_big_img_list_iten, null);
		holder.imageView = (ImageView) v.findViewById(R.id.iv_include_post_item_big_image);
		holder.progressBar = (ProgressBar) v.findViewById(R.id.bigImage_progressBar);
		
		v.setTag(holder);
		PictureEntity ad = items.get(position);
		ImageView imageview = holder.imageView;
		
		
		String imgUrl = ad.imageUrl;
		String path = "";
		if (sourceType.equals("post") || sourceType.equals("albmAdap")) {// 截图的信息来源  详情页 post   相册  albmAdap
			path = "file://" + imgUrl;
		}else
		{
			path = imgUrl;
		}

		try {
			ImageLoader.getInstance().displayImage(path, imageview,this.imageOptions);
		} catch (Exception ex) {
			imageview.setImageBitmap(BitmapUtil.getDefaultBitmap(context));
		}catch (OutOfMemoryError e) {
			imageview.setImageBitmap(BitmapUtil.getDefaultBitmap(context));
		}
		
		container.addView(v);
		return v;
	}
	
	final class ViewHolder {
		ImageView imageView;
		ProgressBar progressBar;
	}
}
