/*
 * ArrayAdapter over EMGroup objects that shows each group's name in an hx_row_group row.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.easemob.chat.EMGroup;

import java.util.List;

/**
 * 我的群组列表：每行显示群名
 */
public class GroupAdapter extends ArrayAdapter<EMGroup> {
    private final LayoutInflater inflater;

    public GroupAdapter(Context context, List<EMGroup> groups) {
        // Resource id 0, since getView inflates its own row layout.
        super(context, 0, groups);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list passes no recycled row; false leaves attaching the row to
        // the list.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hx_row_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getGroupName());
        return convertView;
    }
}
