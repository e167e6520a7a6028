/*
 * Caches views found under itemView in a SparseArray keyed by id, so a recycled row finds each
 * view only once. The setters fetch a view, set its text, a drawable resource or an image loaded
 * through Universal Image Loader with the app's display options, and return the holder for
 * chaining.
 */
package com.dalvario.widget.srecyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Row holder of an SRecyclerView: looks each view up once and sets content with chainable
 * setters.
 */
public class SRVHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();

    public SRVHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A missing id stores null and is searched again on every call; the unchecked cast fails
        // only where the result is assigned.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public SRVHolder setTextView(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public SRVHolder setImageUrl(int viewId, String url) {
        ImageView imageView = getView(viewId);
        ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.getInstance().getDisplayOptions());
        return this;
    }

    public SRVHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }
}
