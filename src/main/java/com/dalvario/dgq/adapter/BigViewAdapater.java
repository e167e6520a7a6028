/*
 * Builds full-size image pages for a ViewPager from a list of image records, inflating a fresh
 * page for each position. Each page shows either a cached bitmap or a progress bar while the image
 * loads asynchronously. The inflated root view is both the page key and the object removed in
 * destroyItem. Overriding notifyDataSetChanged together with getItemPosition makes a data change
 * rebuild every page instead of keeping the old ones.
 */
package com.dalvario.dgq.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dalvario.app.R;
import com.dalvario.dgq.ExamineBigImgActivity;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.image.ImageCacheHelper;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.view.ScaleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 查看大图片
 *
 */
public class BigViewAdapater extends PagerAdapter {

    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 图片集合
     */
    private List<NumyphOrMangodInfo> infos;
    private int position;
    int startIndex;
    Activity activity;
    private int imageType = 0;
    /**
     * Number of upcoming getItemPosition calls that must still report POSITION_NONE after a data
     * change.
     */
    private int pendingRefreshCount = 0;
    private ExamineBigImgActivity.OnImageClickListener imageClickListener;
    private ExamineBigImgActivity.OnImageLongClickListener imageLongClickListener;

    public BigViewAdapater(Context context, List<NumyphOrMangodInfo> infos, int position,
            int startIndex, Activity activity,int imageType,ExamineBigImgActivity.OnImageClickListener imageClickListener,
                           ExamineBigImgActivity.OnImageLongClickListener imageLongClickListener) {
        this.context = context;
        this.infos = infos;
        this.position = position;
        this.startIndex = startIndex;
        this.activity = activity;
        this.imageType = imageType;
        this.imageClickListener = imageClickListener;
        this.imageLongClickListener = imageLongClickListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Arms one POSITION_NONE answer per page. With 5 items, the next 5 getItemPosition calls
        // report each existing page as gone, so the ViewPager destroys and re-instantiates them
        // with the new data.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object obj) {
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        // Once the count reaches 0, the default answer keeps pages in place until the next
        // notifyDataSetChanged.
        return super.getItemPosition(obj);
    }

    final class ViewHolder {
        ScaleImageView image;
        ProgressBar progressBar;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder holder = new ViewHolder();
        // Inflated without a parent; the view is attached to the container only at the end, after
        // its image is set up.
        View v = LayoutInflater.from(context).inflate(
                R.layout.dgq_examine_big_img_list_iten, null);
        holder.image = (ScaleImageView) v
                .findViewById(R.id.iv_include_examine_item_big_image);
        holder.progressBar = (ProgressBar) v
                .findViewById(R.id.bigImage_progressBar);
        v.setTag(holder);

        final NumyphOrMangodInfo info = infos.get(position);
        String imagePath = info.pic;
        final ScaleImageView imageView = holder.image;
        final int threadId = info.thid;
        final int imageWidth = info.imagew;
        final int imageHeight = info.imageh;
        final ProgressBar progressBar = holder.progressBar;
        // The record's width and height go to the view before any bitmap is set, on both the
        // cached and the loading path.
        imageView.setImageWidth(imageWidth);
        imageView.setImageHeight(imageHeight);
        Bitmap bm = ImageCacheHelper.getBitmap(imagePath);
        // A cache hit is shown at once with no progress bar. On a miss the bar is made visible and
        // the loader fills the view later, with BigImageProgressListener given this adapter and
        // the bar.
        if (null != bm) {
            imageView.setImageBitmap(bm);// 设置image显示的图片;
        } else {
            progressBar.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(imagePath, imageView,
                    ImageOptions.getInstance().getDisplayOptions(), ImageOptions.getInstance().getLoadingListener(),
                    new BigImageProgressListener(this, progressBar));
        }
        container.addView(v);

        // Returning the root view lets isViewFromObject's identity check match this page.
        return v;
    }
}
