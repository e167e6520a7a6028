/*
 * Turns each OtEntity into a row showing its hourly wage, its hours and its pay. The caller
 * supplies the row layout, which must contain the three text views used below. Minutes are
 * converted to hours and rounded first, and the pay is then computed from those rounded hours.
 */
package com.dalvario.modules.xiaoshigong.Statistics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.greendao.bean.xsg.OtEntity;
import com.dalvario.app.util.DecimalUtil;

import java.util.List;

/**
 * The period's hours by hourly wage: one row a wage, with its hours and their pay (hours x wage).
 */
class HourWageAdapter extends BaseAdapter {
    private final List<OtEntity> list;
    private final int layout;

    HourWageAdapter(List<OtEntity> list, int layout) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        OtEntity entity = list.get(position);
        // Minutes are divided by 60f, so 90 minutes gives 1.5 hours before DecimalUtil rounds the
        // result.
        float hours = DecimalUtil.round(entity.getWork_minutes() / 60f);
        ((TextView) convertView.findViewById(R.id.tv_static_wage)).setText(entity.getHourly_wage() + "元/小时");
        ((TextView) convertView.findViewById(R.id.tv_static_hours)).setText(hours + "小时");
        ((TextView) convertView.findViewById(R.id.tv_static_salary))
                .setText(DecimalUtil.round(hours * entity.getHourly_wage()) + "元");
        return convertView;
    }
}
