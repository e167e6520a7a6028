/*
 * Lists sign-in pictures from SystemMessage items, one reused row each. A row shows adddate as
 * given, the title, and the image loaded asynchronously through the shared ImageLoader. The from
 * string is kept from construction.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.entity.SystemMessage;
import com.dalvario.dgq.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 签到图片列表：时间、标题、图片；from 为列表的来源（"signpic"）
 */
public class SignPicAdapter extends BaseAdapter {
    private final Context context;
    private final List<SystemMessage> items;
    private final String from;

    public SignPicAdapter(Context context, List<SystemMessage> items, String from) {
        this.context = context;
        this.items = items;
        this.from = from;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift if items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows come from one layout and are reused as convertView; each call rebinds the time,
        // title and image.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dgq_sign_pic_item, parent, false);
        }
        SystemMessage item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_sign_pic_time)).setText(item.adddate);
        ((TextView) convertView.findViewById(R.id.tv_sign_pic_title)).setText(item.title);
        // Universal Image Loader tracks the latest URI asked for each ImageView, so a recycled row
        // does not end up showing the previous item's picture when an older load finishes.
        ImageLoader.getInstance().displayImage(item.image, (ImageView) convertView.findViewById(R.id.iv_sign_pic),
                ImageOptions.getInstance().getDisplayOptions());
        return convertView;
    }
}
