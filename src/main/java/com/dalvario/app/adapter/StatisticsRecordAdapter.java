/*
 * Binds each StatisticsRecordData to the shared summary row layout. The name cell gets the date
 * and type joined by a space. The value cell gets the hours, plus the pay only when the pay is
 * positive. Rows are recycled and the caller's list is read on every call.
 */
package com.dalvario.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.entity.StatisticsRecordData;

import java.util.List;

/**
 * The summary's daily records: date, what was recorded, hours and pay.
 */
public class StatisticsRecordAdapter extends BaseAdapter {
    private final Context context;
    private final List<StatisticsRecordData> list;

    public StatisticsRecordAdapter(Context context, List<StatisticsRecordData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jjb_my_ot_sum_one_item, parent, false);
        }
        // For 8 hours and 120 pay the value reads 8小时  120元; with pay of 0 or below only 8小时
        // shows, so unpaid records carry no 0元.
        StatisticsRecordData data = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_sum_item_name)).setText(data.date + " " + data.type);
        ((TextView) convertView.findViewById(R.id.tv_sum_item_value)).setText(data.hours + "小时"
                + (data.salary > 0 ? "  " + data.salary + "元" : ""));
        return convertView;
    }
}
