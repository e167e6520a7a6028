/*
 * Pages a fixed list of prebuilt views through a ViewPager. Each View instance is its own page
 * key, so the same object is added on instantiate and removed on destroy.
 */
package com.dalvario.dgq.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager适配器
 *
 */
public class BasePagerAdapter extends PagerAdapter {

    private List<View> views;

    public BasePagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Positions past the current list size are skipped, so destroying a page after the list
        // has shrunk does not throw IndexOutOfBoundsException.
        if(position < views.size()){
            container.removeView(views.get(position));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        return views.get(position);
    }
    
    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
