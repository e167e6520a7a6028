/*
 * Renders each MingxiEntity as a detail row in a layout the caller supplies. It adds units to the
 * wage and income and hides the remark when there is none. All values arrive as ready-made
 * strings, so the only formatting done here is the unit suffixes.
 */
package com.dalvario.modules.xiaoshigong.calendar.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.modules.xiaoshigong.calendar.model.MingxiEntity;

import java.util.List;

/**
 * The 小时工 detail list: a row a day with its date, time worked, hourly wage, income and remark.
 */
public class MingxiListAdapter extends BaseAdapter {
    private final List<MingxiEntity> list;
    private final int layout;

    public MingxiListAdapter(List<MingxiEntity> list, int layout) {
        this.list = list;
        this.layout = layout;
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
        // Rows are recycled, so every field, including the remark's visibility, is set on each
        // call; otherwise a reused row could keep showing an old remark.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        MingxiEntity item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_mingxi_date)).setText(item.getDateText());
        ((TextView) convertView.findViewById(R.id.tv_mingxi_time)).setText(item.getTime());
        ((TextView) convertView.findViewById(R.id.tv_mingxi_wage)).setText(item.getWage() + "元/小时");
        ((TextView) convertView.findViewById(R.id.tv_mingxi_income)).setText(item.getIncome() + "元");
        TextView remark = (TextView) convertView.findViewById(R.id.tv_mingxi_remark);
        remark.setText(item.getRemark());
        // TextUtils.isEmpty counts both null and "" as empty, so either one hides the remark line.
        remark.setVisibility(TextUtils.isEmpty(item.getRemark()) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
