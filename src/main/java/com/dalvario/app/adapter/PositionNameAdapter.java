/*
 * Shows PositionNameInfo rows with the position name and, for entries whose sort is 1, a 参考 label.
 * Rows are recycled and the caller's list is read on every getView.
 */
package com.dalvario.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.entity.PositionNameInfo;

import java.util.List;

/**
 * 职位名称列表（sort 为 1 的标“参考”）
 */
public class PositionNameAdapter extends BaseAdapter {
    private Context context;
    private List<PositionNameInfo> positions;

    public PositionNameAdapter(Context context, List<PositionNameInfo> positions) {
        this.context = context;
        this.positions = positions;
    }

    @Override
    public int getCount() {
        return positions.size();
    }

    @Override
    public PositionNameInfo getItem(int position) {
        // Returns the typed entry, so a click handler can read the tapped position's name and sort
        // without a cast.
        return positions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jjb_bill_position_item, parent, false);
        }
        // Rows with any other sort get an empty string, which also clears a label that a recycled
        // row carried from an earlier position.
        PositionNameInfo info = positions.get(position);
        ((TextView) convertView.findViewById(R.id.tv_bill_position_name)).setText(info.positionName);
        ((TextView) convertView.findViewById(R.id.tv_bill_position_sort)).setText(info.sort == 1 ? "参考" : "");
        return convertView;
    }
}
