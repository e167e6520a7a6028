/*
 * Lists people as avatar and nickname rows built from Them items. Each row reuses convertView when
 * one is offered. The avatar loads through ImageLoader with options picked from the person's sex.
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
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.postList.model.Them;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 频道成员（或 @ 了我的人）的列表行：头像与昵称
 */
public class ThemAdapter extends BaseAdapter {
    private final Context context;
    private final List<Them> items;


    /**
     * The list is held, not copied, so callers change it and then call notifyDataSetChanged.
     */
    public ThemAdapter(Context context, List<Them> items) {
        this.context = context;
        this.items = items;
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
        // The item id is the person's uid, so an item click handler can open that person straight
        // from the id argument.
        return items.get(position).uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dgq_them_item, parent, false);
        }
        Them item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_them_item_nickname)).setText(item.nickname);
        // Loading again on every bind points the recycled ImageView at this row's avatar URL.
        ImageLoader.getInstance().displayImage(item.avatar, (ImageView) convertView.findViewById(R.id.iv_them_item_avatar),
                ImageOptions.forSex(item.sex).getDisplayOptions());
        return convertView;
    }
}
