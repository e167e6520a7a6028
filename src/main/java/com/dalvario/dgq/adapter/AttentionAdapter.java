/*
 * Feeds a list with one row per UidInfo, showing the nickname and avatar in the dgq_them_item
 * layout. A row is inflated only when the list offers none to reuse. Every call rewrites both
 * fields, so a recycled row never keeps the previous person's data. The list is held by reference,
 * so later changes to it show after the list redraws.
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
import com.dalvario.dgq.entity.UidInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 好友（可以 @ 的人）的列表行：头像与昵称；type 与 from 记下列表的用处
 */
public class AttentionAdapter extends BaseAdapter {
    private final Context context;
    private final List<UidInfo> items;
    private final int type;
    private final String from;

    public AttentionAdapter(Context context, List<UidInfo> items, int type, String from) {
        this.context = context;
        this.items = items;
        this.type = type;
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
        // The row id is the person's uid rather than the position.
        return items.get(position).uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated against the parent without attaching it, so the layout parameters
        // from the XML are kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dgq_them_item, parent, false);
        }
        UidInfo item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_them_item_nickname)).setText(item.nickname);
        // Display options are picked by the person's sex through ImageOptions.forSex, the same way
        // as the other avatar rows.
        ImageLoader.getInstance().displayImage(item.avatar, (ImageView) convertView.findViewById(R.id.iv_them_item_avatar),
                ImageOptions.forSex(item.sex).getDisplayOptions());
        return convertView;
    }
}
