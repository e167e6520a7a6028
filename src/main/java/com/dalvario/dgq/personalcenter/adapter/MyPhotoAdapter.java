/*
 * Shows a user's album as a row of image cells, backed by a list of MyPhoto that the caller
 * supplies. A cell whose photo has type 0 shows the fixed "add" drawable, and any other type loads
 * its picture through the shared ImageLoader.
 */
package com.dalvario.dgq.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvario.app.R;
import com.dalvario.dgq.personalcenter.model.MyPhoto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 个人主页的相册一行：照片或“添加”占位
 */
public class MyPhotoAdapter extends BaseAdapter {
    private Context context;
    private List<MyPhoto> photos;

    public MyPhotoAdapter(Context context, List<MyPhoto> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the adapter can be created before the photos
        // arrive.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, and only its image is reset below; every branch
        // resets it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.center_photo_item, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_center_photo);
        MyPhoto photo = photos.get(position);
        if (photo.type == 0) {
            imageView.setImageResource(R.drawable.center_add_photo);
        } else {
            // The thumbnail URL is used first, and the full image only when thumb is null; an
            // empty thumb string is still passed on.
            ImageLoader.getInstance().displayImage(photo.thumb != null ? photo.thumb : photo.image, imageView);
        }
        return convertView;
    }
}
