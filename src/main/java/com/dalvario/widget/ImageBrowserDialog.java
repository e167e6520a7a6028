/*
 * Full-screen viewer built on CustomDialog. initViews fills a ViewPager with one ImageView per
 * URL, loaded through Universal Image Loader, and keeps a counter text in step with the current
 * page. The URL list is kept as given and read again on each page build and count query.
 */
package com.dalvario.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Full-screen picture viewer: swipe through the pictures, starting at the given position, with
 * "n/total" at the bottom; a tap closes it.
 */
public class ImageBrowserDialog extends CustomDialog {
    /**
     * Read by the adapter for the page count and for each page's URL.
     */
    private final List<String> imageUrls;
    /**
     * Requested start page; initViews clamps it into range.
     */
    private final int position;

    public ImageBrowserDialog(Context context, List<String> imageUrls, int position) {
        // The platform full-screen theme hides the title and status bars.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.imageUrls = imageUrls;
        this.position = position;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_image_browser_dialog;
    }

    @Override
    protected void initViews() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        final TextView indexText = findView(R.id.tv_image_browser_index);
        ViewPager pager = findView(R.id.vp_image_browser);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, so this is an identity check.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A tap on any picture closes the whole viewer.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                // The shared loader fills the view asynchronously, using the app's common display
                // options.
                ImageLoader.getInstance().displayImage(imageUrls.get(index), imageView,
                        ImageOptions.getInstance().getDisplayOptions());
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                // Removes the view that instantiateItem added, so off-screen pages do not pile up
                // in the pager.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // Pages are zero-based and the label one-based: page 0 of 5 shows "1/5".
                indexText.setText((index + 1) + "/" + imageUrls.size());
            }
        });
        // Clamps the start into 0..size-1: position 7 with 5 URLs starts at 4, and -2 starts at 0.
        // An empty list gives 0.
        int start = Math.max(0, Math.min(position, imageUrls.size() - 1));
        pager.setCurrentItem(start);
        // Set directly because no page-change event fires when the start page is 0, which is
        // already the pager's current page.
        indexText.setText((start + 1) + "/" + imageUrls.size());
    }

    /**
     * Empty because tap handling is attached to each page inside the adapter.
     */
    @Override
    protected void initEvents() {
    }
}
