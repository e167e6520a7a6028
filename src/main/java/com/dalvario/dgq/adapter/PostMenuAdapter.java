/*
 * Fills a menu grid with dgq_post_menu_item cells, each an icon above a text taken from a
 * PostMenuItem. A resource id of 0 means no icon, or no custom text colour.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.entity.PostMenuItem;

import java.util.List;

/**
 * 菜单格子：每一项一个图标，下面是文字
 */
public class PostMenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<PostMenuItem> items;

    public PostMenuAdapter(Context context, List<PostMenuItem> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dgq_post_menu_item, parent, false);
            TextView newText = (TextView) convertView.findViewById(R.id.tv_post_menu_text);
            // The layout's original text colours are stored in the view's tag once, at inflation,
            // so a recycled cell can go back to them.
            newText.setTag(newText.getTextColors());
        }
        PostMenuItem item = items.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_post_menu_icon);
        TextView text = (TextView) convertView.findViewById(R.id.tv_post_menu_text);
        // An icon id of 0 clears the image, so a recycled cell does not keep the icon of an
        // earlier item.
        if (item.getIconRes() != 0) {
            icon.setImageResource(item.getIconRes());
        } else {
            icon.setImageDrawable(null);
        }
        text.setText(item.getText());
        if (item.getColorRes() != 0) {
            text.setTextColor(context.getResources().getColor(item.getColorRes()));
        } else {
            // With no colour resource, the ColorStateList saved in the tag is restored, undoing
            // any colour set for a previous item.
            text.setTextColor((ColorStateList) text.getTag());
        }
        return convertView;
    }
}
