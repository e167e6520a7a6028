/*
 * Supplies the cells of a category strip, one centred TextView per name, and colours the cell at
 * the public selected index blue and all others grey. selected is read on every getView, so a
 * change shows only when the grid next redraws its cells.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.dgq.base.AppConfig;

import java.util.List;

/**
 * 横向分类栏的格子：每格一个分类名，选中的一格（selected）为蓝色
 */
public class CategoryGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> names;
    /**
     * Index of the highlighted cell. It defaults to 0, so the first category is highlighted until
     * this is set.
     */
    public int selected;

    public CategoryGridAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are always TextViews built here, so the cast holds. A new cell gets its
        // fixed styling once, with a height of 40dp.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(15);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppConfig.dpToPx(40.0F)));
        }
        view.setText(names.get(position));
        // The colour is reset on every bind, so a recycled cell that was once selected turns grey
        // again.
        view.setTextColor(position == selected ? Color.parseColor("#2884E1") : Color.parseColor("#4D4D4D"));
        return view;
    }
}
