/*
 * Shows recommended channels, one reused row per TopicDetail, with its towntalk name and a line
 * joining member count and description.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * 推荐频道的列表行：频道名、成员数与简介
 */
public class RecommendTopicAdapter extends BaseAdapter {
    private final Context context;
    private final List<TopicDetail> topics;

    public RecommendTopicAdapter(Context context, List<TopicDetail> topics, AutoListView listView) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the channel's tid rather than the position, so item click listeners
        // receive the tid as their id argument.
        return topics.get(position).tid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in place; every text view is set on each call, so no values
        // from the row's earlier item remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dgq_recommend_topic_item, parent, false);
        }
        // A null desc shows as nothing: 12 members and no description give "12人  ", with the two
        // spaces kept.
        TopicDetail topic = topics.get(position);
        ((TextView) convertView.findViewById(R.id.tv_recommend_item_name)).setText(topic.towntalk);
        ((TextView) convertView.findViewById(R.id.tv_recommend_item_desc)).setText(topic.members + "人  "
                + (topic.desc == null ? "" : topic.desc));
        return convertView;
    }
}
