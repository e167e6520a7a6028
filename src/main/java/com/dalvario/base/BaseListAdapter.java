package com.dalvario.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvario.dgq.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * List adapter over one item layout: each row gets a ViewHolderHelper, and subclasses fill it in
 * onBindViewHolder. With reuse on (the default) recycled rows are filled again; with reuse off
 * every row is inflated fresh, so no state carries over from an earlier row.
 *
 * @param <T> the item type
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> mDatas;
    protected int layoutId;
    protected boolean reuse;

    public BaseListAdapter(List<T> datas, int layoutId) {
        this(datas, layoutId, true);
    }

    public BaseListAdapter(List<T> datas, int layoutId, boolean reuse) {
        this.mDatas = datas;
        this.layoutId = layoutId;
        this.reuse = reuse;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderHelper helper = ViewHolderHelper.get(parent.getContext(), convertView, parent, layoutId, position, reuse);
        onBindViewHolder(helper, getItem(position), position, helper.getConvertView());
        return helper.getConvertView();
    }

    /**
     * Fills one row.
     */
    public abstract void onBindViewHolder(ViewHolderHelper helper, T item, int position, View convertView);

    /**
     * Shows an image from a local path (or any url the image loader takes) in imageView.
     */
    protected void setImage(String path, ImageView imageView, Context context) {
        String uri = path;
        if (!TextUtils.isEmpty(path) && !path.contains("://")) {
            uri = "file://" + path;
        }
        ImageLoader.getInstance().displayImage(uri, imageView, ImageOptions.getInstance().getDisplayOptions());
    }

    /**
     * Shows a user's avatar (a url) in imageView, with the default avatar while it loads.
     */
    protected void ImageLoad(ImageView imageView, String avatar) {
        ImageLoader.getInstance().displayImage(avatar, imageView, ImageOptions.getInstance().getDisplayOptions());
    }

    /**
     * Hook for adapters that load row images themselves: start loading the visible rows' images.
     */
    public void loadImage() {
    }

    /**
     * Hook for adapters that load row images themselves: stop the pending image loads.
     */
    public void cancelTasks() {
    }
}
