/*
 * Fills one ranking row per PromoteRanking from the caller's list with the rank number, the user
 * and the promotion count, and reuses recycled rows. The current user's row gets a tinted
 * background so it stands out in the ranking.
 */
package com.dalvario.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.entity.PromoteRanking;

import java.util.List;

/**
 * 推广排行榜：名次、用户、推广次数；自己的一行（rankingMine 为 "1"）加底色
 */
public class RankingListAdapter extends BaseAdapter {
    private final List<PromoteRanking> ranks;
    private final Context context;

    public RankingListAdapter(List<PromoteRanking> ranks, Context context) {
        this.ranks = ranks;
        this.context = context;
    }

    @Override
    public int getCount() {
        return ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow the slot, not the ranked user, when the list is
        // reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jjb_promote_charts_item, parent, false);
        }
        PromoteRanking rank = ranks.get(position);
        ((TextView) convertView.findViewById(R.id.tv_promote_charts_item_number)).setText(rank.number);
        ((TextView) convertView.findViewById(R.id.tv_promote_charts_item_user)).setText(rank.userID);
        ((TextView) convertView.findViewById(R.id.tv_promote_charts_item_content)).setText(rank.content);
        // Both branches set a background, so a recycled view that held the highlighted row drops
        // the tint when it is reused for another user. Only the exact string "1" highlights a row.
        convertView.setBackgroundResource("1".equals(rank.rankingMine) ? R.color.jjb_promote_charts_mine : android.R.color.transparent);
        return convertView;
    }
}
