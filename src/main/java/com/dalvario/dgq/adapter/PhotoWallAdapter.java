/*
 * Fills the selfie wall grid with dgq_photo_wall_item cells: the base BaseListAdapter gets the
 * list and the layout, and this class binds only the image.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalvario.app.R;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.ViewHolderHelper;
import com.dalvario.dgq.entity.Photo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 自拍墙的照片格子
 */
public class PhotoWallAdapter extends BaseListAdapter<Photo> {

    public PhotoWallAdapter(Context context, List<Photo> photos) {
        super(photos, R.layout.dgq_photo_wall_item);
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper helper, Photo item, int position, View convertView) {
        ImageView image = helper.getView(R.id.iv_photo_wall_item);
        // Each cell loads fullPhoto into its ImageView with Universal Image Loader's default
        // options.
        ImageLoader.getInstance().displayImage(item.fullPhoto, image);
    }
}
