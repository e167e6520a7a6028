/*
 * Lists chat groups from GroupInfo, one row per group showing the name with the member count in
 * full-width brackets, plus the description. Rows are inflated from the parent's context, so the
 * adapter keeps no Context of its own.
 */
package com.dalvario.dgq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.easemob.hxchat.domain.GroupInfo;

import java.util.List;

/**
 * 群组列表（群红包选群）：群名、人数、简介；from 为打开它的地方（"dgq" 时按群类型排序）
 */
public class GroupAdapter extends BaseAdapter {
    private final List<GroupInfo> groups;
    private final String from;

    public GroupAdapter(List<GroupInfo> groups, String from) {
        this.groups = groups;
        this.from = from;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not group ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hx_row_group, parent, false);
        }
        // The name cell shows the name and count together, e.g. a group of 12 members appears as
        // its name followed by （12人）.
        GroupInfo group = groups.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(group.groupName + "（" + group.members + "人）");
        TextView desc = (TextView) convertView.findViewById(R.id.tv_group_desc);
        desc.setText(group.description);
        return convertView;
    }
}
