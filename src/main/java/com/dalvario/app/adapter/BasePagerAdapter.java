/*
 * Serves a fixed list of page views to a ViewPager. Each position is the view at that index in the
 * list: it is added to the container when the page is instantiated and removed when it is
 * destroyed, so the list must keep its order and size while the pager uses it.
 */
package com.dalvario.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BasePagerAdapter extends PagerAdapter {

	private List<View> views;

	public BasePagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));// 删除页卡
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
		container.addView(views.get(position), 0);// 添加页卡
		return views.get(position);
	}
	
	@Override
	public int getCount() {
		return views.size();// 返回页卡的数量
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
