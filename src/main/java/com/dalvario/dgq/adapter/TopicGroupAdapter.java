/*
 * Flattens groups of circles into one list in which each group gives a name header followed by its
 * circles. getCount and getItem walk the groups in order on each call. getItemViewType and
 * isEnabled derive from what getItem returns, and getView inflates the header or circle layout to
 * match.
 */
package com.dalvario.dgq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.business_dgq.flow.model.FlowData;
import com.dalvario.common.utils.ImageLoadUtils;
import com.dalvario.dgq.entity.TopicGroup;

import java.util.List;

/**
 * 圈子分类的列表：每类的名字一行，其下是它的圈子（一行一个）
 */
public class TopicGroupAdapter extends BaseAdapter {
    private final List<TopicGroup> groups;

    public TopicGroupAdapter(List<TopicGroup> groups) {
        this.groups = groups;
    }

    @Override
    public int getCount() {
        // Each group counts one header plus its circles, and a null topics list counts as empty.
        // Groups of 2 and 0 circles give 3 + 1 = 4 rows.
        int count = 0;
        for (TopicGroup group : groups) {
            count += 1 + (group.topics == null ? 0 : group.topics.size());
        }
        return count;
    }

    /** The group's name (String) or a circle (FlowData.Topic). */
    @Override
    public Object getItem(int position) {
        // Walks down the groups, subtracting each header and circle block. With groups A (2
        // circles) and B (1), position 3 is B's name, 4 is B's first circle, and 5 or more returns
        // null.
        for (TopicGroup group : groups) {
            if (position == 0) {
                return group.name == null ? "" : group.name;
            }
            position--;
            int size = group.topics == null ? 0 : group.topics.size();
            if (position < size) {
                return group.topics.get(position);
            }
            position -= size;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make the ListView hand back a convertView of the same kind, so the header
        // and circle branches below never get the other layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof FlowData.Topic ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are disabled, so they are not selectable and do not trigger item clicks.
        return getItem(position) instanceof FlowData.Topic;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = getItem(position);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (!(row instanceof FlowData.Topic)) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dgq_topic_group_title_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_topic_group_name)).setText((String) row);
            return convertView;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dgq_flow_topic_item, parent, false);
        }
        FlowData.Topic topic = (FlowData.Topic) row;
        ((TextView) convertView.findViewById(R.id.tv_flow_topic_name)).setText(topic.name);
        ((TextView) convertView.findViewById(R.id.tv_flow_topic_desc)).setText(topic.members + "人在聊 " + (topic.desc == null ? "" : topic.desc));
        ImageLoadUtils.init().setImageView((ImageView) convertView.findViewById(R.id.iv_flow_topic_icon))
                .setRaadius(true).setUrl(topic.icon).loadUrl();
        return convertView;
    }
}
