/*
 * Lists channels in dgq_post_channel_item rows with an icon, the towntalk name, a description and
 * a new-posts marker, which shows when status is non-zero. Icons load from fullIcon through
 * Universal Image Loader.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.postList.model.JjbTolkInfo;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 频道（圈子）列表：图标、名称、简介；status 非 0 时显示“有新帖”红点
 */
public class PostChannelAdapter extends BaseAdapter {
    private Context context;
    private AutoListView listView;
    private List<JjbTolkInfo> tolkInfos;
    private boolean showJoin;
    /**
     * Starts at -1. setSelected stores a position without calling notifyDataSetChanged, and rows
     * are drawn the same whatever value it holds.
     */
    private int selected = -1;

    public PostChannelAdapter(Context context, AutoListView listView, List<JjbTolkInfo> tolkInfos, boolean showJoin) {
        this.context = context;
        this.listView = listView;
        this.tolkInfos = tolkInfos;
        this.showJoin = showJoin;
    }

    /**
     * 记下点中的一行（列表的位置，含头部）
     */
    public void setSelected(int position) {
        this.selected = position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return tolkInfos == null ? 0 : tolkInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return tolkInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dgq_post_channel_item, parent, false);
        }
        JjbTolkInfo info = tolkInfos.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_channel_icon);
        ((TextView) convertView.findViewById(R.id.tv_channel_name)).setText(info.towntalk);
        ((TextView) convertView.findViewById(R.id.tv_channel_desc)).setText(info.desc);
        // Set both ways, since a recycled row could still show the marker of a channel that had
        // new posts; e.g. status 0 hides the marker, while 1 or -1 shows it.
        convertView.findViewById(R.id.iv_channel_new).setVisibility(info.status != 0 ? View.VISIBLE : View.GONE);
        // The icon is requested on every bind, so a recycled row's ImageView is bound to the new
        // channel's fullIcon.
        ImageLoader.getInstance().displayImage(info.fullIcon, icon);
        return convertView;
    }
}
