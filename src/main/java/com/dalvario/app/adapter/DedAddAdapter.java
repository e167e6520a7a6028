/*
 * Lists DedAdd entries from the caller's list and reuses recycled rows. The list is held by
 * reference, so the caller changes it and calls notifyDataSetChanged to refresh the rows.
 */
package com.dalvario.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.entity.DedAdd;

import java.util.List;

/**
 * The month's deductions on the salary page: name and amount.
 */
public class DedAddAdapter extends BaseAdapter {
    private final Context context;
    private final List<DedAdd> list;

    public DedAddAdapter(Context context, List<DedAdd> list) {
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
        // Ids are plain positions, so an id follows the slot, not the deduction, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jjb_my_ot_sum_one_item, parent, false);
        }
        // The minus is prefixed as text, so an amount of 150 shows as -150 while the stored value
        // stays positive.
        DedAdd add = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_sum_item_name)).setText(add.item);
        ((TextView) convertView.findViewById(R.id.tv_sum_item_value)).setText("-" + add.amount);
        return convertView;
    }
}
