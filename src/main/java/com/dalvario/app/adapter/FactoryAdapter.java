/*
 * Shows FactoryInfo rows with the factory name and city from the list passed in, and reuses
 * recycled rows. getItem returns the typed FactoryInfo, so a click handler can read the tapped
 * factory directly. The list is kept by reference, so the caller replaces its contents and
 * notifies the adapter to redraw.
 */
package com.dalvario.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.entity.FactoryInfo;

import java.util.List;

/**
 * 工资账单的工厂列表：工厂名和城市。showAll 为 true（没有输入关键字）时列出全部
 */
public class FactoryAdapter extends BaseAdapter {
    private Context context;
    private List<FactoryInfo> factories;
    private boolean showAll;

    public FactoryAdapter(Context context, List<FactoryInfo> factories, boolean showAll) {
        this.context = context;
        this.factories = factories;
        this.showAll = showAll;
    }

    /**
     * Only stores the flag; nothing redraws until notifyDataSetChanged is called.
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    @Override
    public int getCount() {
        return factories.size();
    }

    @Override
    public FactoryInfo getItem(int position) {
        return factories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates with the parent's context, and attachToRoot false lets the ListView attach
            // the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jjb_bill_factory_item, parent, false);
        }
        FactoryInfo info = factories.get(position);
        ((TextView) convertView.findViewById(R.id.tv_bill_factory_name)).setText(info.name);
        ((TextView) convertView.findViewById(R.id.tv_bill_factory_city)).setText(info.city);
        return convertView;
    }
}
