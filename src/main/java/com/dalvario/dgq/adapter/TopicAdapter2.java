/*
 * Lists recommended TopicDetail channels in the same row layout as TopicAdapter, without icons or
 * click handling, so taps reach the ListView's item listener. Each row shows the name, desc, and
 * either a followed label or the member count.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.entity.TopicDetail;

import java.util.List;

/**
 * 注册第三步的推荐频道：频道名、简介、人数（已关注的标出）；一行的点击交给列表
 */
public class TopicAdapter2 extends BaseAdapter {
    private final Context context;
    private final List<TopicDetail> topics;

    public TopicAdapter2(Context context, List<TopicDetail> topics, ListView listView) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public TopicDetail getItem(int position) {
        // getItem is typed to TopicDetail, so callers get the channel without a cast.
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dgq_topic_list_item, parent, false);
        }
        // A mark of 1 replaces the count with "已关注"; any other mark, e.g. 0 with 30 members, shows
        // "30人".
        TopicDetail topic = topics.get(position);
        ((TextView) convertView.findViewById(R.id.tv_topic_item_name)).setText(topic.towntalk);
        ((TextView) convertView.findViewById(R.id.tv_topic_item_desc)).setText(topic.desc);
        ((TextView) convertView.findViewById(R.id.tv_topic_item_members)).setText(
                topic.mark == 1 ? "已关注" : topic.members + "人");
        return convertView;
    }
}
