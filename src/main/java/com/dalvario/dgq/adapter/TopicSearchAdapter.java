/*
 * Shows circle search results from JjbTolkInfo items in the flow topic row layout: the name with
 * the first match of the current keyword coloured, a members-and-description line, and the
 * fullIcon image. setKeyword only changes what later binds colour, so callers refresh the list
 * after setting it.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.common.utils.ImageLoadUtils;
import com.dalvario.dgq.postList.model.JjbTolkInfo;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * 圈子搜索结果：圈子名（关键词标色）、人数与简介
 */
public class TopicSearchAdapter extends BaseAdapter {
    private final Context context;
    private final List<JjbTolkInfo> list;
    private String keyword = "";

    public TopicSearchAdapter(Context context, AutoListView listView, List<JjbTolkInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setKeyword(String keyword) {
        // null becomes the empty string, and surrounding spaces are trimmed, so a typed " 打工 "
        // still matches.
        this.keyword = keyword == null ? "" : keyword.trim();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dgq_flow_topic_item, parent, false);
        }
        JjbTolkInfo info = list.get(position);
        String name = info.towntalk == null ? "" : info.towntalk;
        SpannableString text = new SpannableString(name);
        // An empty keyword is ruled out because indexOf would return 0 for it. Only the first
        // case-sensitive match counts: name "深圳打工" with keyword "打工" gives at 2, and the span
        // covers 2 to 4.
        int at = keyword.length() == 0 ? -1 : name.indexOf(keyword);
        if (at >= 0) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at its
            // edges.
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8A00")), at, at + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) convertView.findViewById(R.id.tv_flow_topic_name)).setText(text);
        ((TextView) convertView.findViewById(R.id.tv_flow_topic_desc)).setText(info.members + "人在聊 " + (info.desc == null ? "" : info.desc));
        ImageLoadUtils.init().setImageView((ImageView) convertView.findViewById(R.id.iv_flow_topic_icon))
                .setRaadius(true).setUrl(info.fullIcon).loadUrl();
        return convertView;
    }
}
