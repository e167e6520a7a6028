/*
 * Pages through local images full screen, one ImageView per page that instantiateItem creates and
 * destroyItem removes; the view itself is the page key. A tap on any page goes to the optional
 * OnItemClickListener set by the host.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvario.dgq.util.select.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 查看大图：一页一张本地图片，点一下交给 OnItemClickListener（显示/隐藏上下栏）
 */
public class PictureAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    private Context context;
    private List<ImageItem> items;
    private OnItemClickListener onItemClickListener;

    public PictureAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageItem item = items.get(position);
        if (item != null && item.imagePath != null) {
            String path = item.imagePath;
            ImageLoader.getInstance().displayImage(path.contains("://") ? path : "file://" + path, imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setting it after pages already exist still
                // works, and while it is null taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v);
                }
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
