/*
 * Backs a grid of hour choices. The constructor builds 25 "label;value" strings once, getView
 * shows the label part, and setSelectedPosition marks the cell drawn highlighted. Callers read a
 * cell's full string through getItemValue and must call notifyDataSetChanged after changing the
 * selection.
 */
package com.dalvario.app.calender;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The hour keyboard: 0 to 12 hours in half-hour steps. Each item is "label;value", the value in
 * hours ("1.5"); the selected cell is highlighted.
 */
public class HourGridAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> items = new ArrayList<String>();
	/**
	 * -1 means no cell is highlighted.
	 */
	private int selectedPosition = -1;

	public HourGridAdapter(Context context) {
		this.context = context;
		// half counts half-hours from 0 to 24: half 3 gives "1.5h;1.5", half 4 gives "2h;2".
		for (int half = 0; half <= 24; half++) {
			String value = half % 2 == 0 ? String.valueOf(half / 2) : (half / 2) + ".5";
			items.add(value + "h;" + value);
		}
	}

	public String getItemValue(int position) {
		return items.get(position);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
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
		// Reuses a recycled TextView when one is given, otherwise makes a new one.
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// The height is 44 dp in pixels, for example 88 px at density 2.
		cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (44 * context.getResources().getDisplayMetrics().density)));
		cell.setGravity(Gravity.CENTER);
		cell.setText(items.get(position).split(";")[0]);
		boolean selected = position == selectedPosition;
		cell.setBackgroundColor(selected ? Color.parseColor("#17B4FB") : Color.WHITE);
		cell.setTextColor(selected ? Color.WHITE : Color.parseColor("#444444"));
		return cell;
	}
}
