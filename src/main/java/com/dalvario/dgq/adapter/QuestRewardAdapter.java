/*
 * Binds quest rewards to list rows from two parallel lists, names and rewards, matched by
 * position. The row count is the shorter list's size. getView fills one reused row layout with the
 * name, a money-and-experience line and the description. Refreshing the data also tells the
 * AutoListView its refresh is done.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.entity.QuestReward;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * 任务奖励：任务名、奖励（工钱、经验）和完成情况；names 与 rewards 一一对应
 */
public class QuestRewardAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> names;
    private final List<QuestReward> rewards;
    private final AutoListView listView;

    public QuestRewardAdapter(Context context, List<String> names, List<QuestReward> rewards, AutoListView listView) {
        this.context = context;
        this.names = names;
        this.rewards = rewards;
        this.listView = listView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The whole list comes in one answer, so a refresh ends when it is shown.
        listView.onRefreshComplete();
    }

    @Override
    public int getCount() {
        // Taking the smaller size keeps every shown position valid in both lists: 5 names and 4
        // rewards give 4 rows.
        return Math.min(names.size(), rewards.size());
    }

    @Override
    public Object getItem(int position) {
        return rewards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dgq_quest_reward_item, parent, false);
        }
        // With money 10 and experience 5 the value line reads "+10工钱  +5经验".
        QuestReward reward = rewards.get(position);
        ((TextView) convertView.findViewById(R.id.tv_quest_reward_name)).setText(names.get(position));
        ((TextView) convertView.findViewById(R.id.tv_quest_reward_value))
                .setText("+" + reward.money + "工钱  +" + reward.experience + "经验");
        ((TextView) convertView.findViewById(R.id.tv_quest_reward_desc)).setText(reward.desc);
        return convertView;
    }
}
