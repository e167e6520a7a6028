/*
 * Adapter that reads activity.subAdds on every call, so changes to that list show once the adapter
 * is notified. Each row's check box writes its state back into its SubAdd.
 */
package com.dalvario.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dalvario.app.entity.SubAdd;

/**
 * The subsidy items to choose from, each with its check box; the list is the screen's current one.
 */
class SubAddAdapter extends BaseAdapter {
    private final DataSummarySubDedAddActivity activity;

    SubAddAdapter(DataSummarySubDedAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.subAdds.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.subAdds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given, so every field of a reused row
        // must be set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.jjb_my_ot_sum_two_sub_add_item, parent, false);
        }
        final SubAdd add = activity.subAdds.get(position);
        CheckBox box = (CheckBox) convertView.findViewById(R.id.cb_sub_add_item);
        // The old listener is removed before setChecked. Otherwise, filling a recycled row would
        // write its check state into the SubAdd it showed before.
        box.setOnCheckedChangeListener(null);
        box.setText(add.item);
        box.setChecked(add.is_checked);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                add.is_checked = isChecked;
            }
        });
        return convertView;
    }
}
