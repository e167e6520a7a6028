/*
 * Backs a Spinner of province or city names. The closed spinner and its drop-down use the
 * platform's two simple spinner layouts. Both are routed through one helper that inflates a view
 * on demand and sets the name text.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.dgq.entity.CityEntity;

import java.util.List;

/**
 * 下拉框里的省份（或城市）名称
 */
public class CityAdapter extends BaseAdapter {
    private final List<CityEntity> citys;
    private final LayoutInflater inflater;

    public CityAdapter(List<CityEntity> citys, Context context) {
        this.citys = citys;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty. With zero rows the Spinner has no positions to ask getItem
        // or getView about.
        return citys == null ? 0 : citys.size();
    }

    @Override
    public Object getItem(int position) {
        return citys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the city's code, so the Spinner's selected item id gives the code
        // directly.
        return citys.get(position).code;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return nameView(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return nameView(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    /**
     * The cast to TextView relies on both platform layouts having a TextView as their root.
     */
    private View nameView(int layout, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(citys.get(position).name);
        return convertView;
    }
}
