/*
 * Lists the feelings of one category as plain TextViews and highlights one chosen row in orange.
 * setSelected stores the index and asks the list to redraw, and getView compares each position
 * with it.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.dgq.entity.FeelingItem;

import java.util.List;

/**
 * 一类里的心情（右栏）：选中的一种高亮
 */
public class FeelingAdapter extends BaseAdapter {
	private final Context context;
	private final List<FeelingItem> items;
	/**
	 * -1 means nothing is selected, since no position equals it.
	 */
	private int selected = -1;

	public FeelingAdapter(Context context, List<FeelingItem> items) {
		this.context = context;
		this.items = items;
	}

	public void setSelected(int selected) {
		this.selected = selected;
		notifyDataSetChanged();
	}

	public int getSelected() {
		return selected;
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
		return items.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view that is not a TextView is replaced by a new one.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// 12dp is converted to pixels by screen density, e.g. 12 × 2.0 = 24px, and truncated by
		// the int cast.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		view.setText(items.get(position).name);
		view.setTextColor(position == selected ? Color.parseColor("#FF8A00") : Color.parseColor("#333333"));
		return view;
	}
}
