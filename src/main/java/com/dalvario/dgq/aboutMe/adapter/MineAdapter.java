/*
 * Adapts a caller-owned list of AboutMine rows to an AutoListView. The adapter reads that list in
 * place, so the owner changes it and then calls notifyDataSetChanged, which also reveals the list
 * and hides the empty layout once at least one row exists.
 */
package com.dalvario.dgq.aboutMe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.aboutMe.model.AboutMine;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 与我有关的列表（回复我的等）：一行是头像、昵称、内容、时间；有数据时显示列表、收起空白图，
 * openUser 时点一行打开那个人的主页
 */
public class MineAdapter extends BaseAdapter {
    private final Context context;
    private final AutoListView listView;
    private final List<AboutMine> items;
    private final LinearLayout emptyLayout;

    public MineAdapter(final Context context, AutoListView listView, List<AboutMine> items, int type,
                       LinearLayout emptyLayout, boolean openUser) {
        this.context = context;
        this.listView = listView;
        this.items = items;
        this.emptyLayout = emptyLayout;
        // The click listener goes on the list view itself and replaces any earlier one. It is
        // attached only when openUser is true.
        if (openUser) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position here counts header rows, so the item is fetched through the
                    // parent rather than from items. A header position yields no AboutMine and
                    // fails the instanceof check.
                    Object item = parent.getItemAtPosition(position);
                    // A uid of 0 or below counts as no user and opens nothing.
                    if (item instanceof AboutMine && ((AboutMine) item).uid > 0) {
                        Intent intent = new Intent(context, PersionalCenterActivity.class);
                        intent.putExtra("uid", ((AboutMine) item).uid);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Visibility changes only for a non-empty list. An empty list leaves both views as they
        // were.
        if (items.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and every field below is set again each time, so old avatars
        // or text do not carry over.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.o_user_event_item, parent, false);
        }
        AboutMine item = items.get(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_user_event_avatar);
        // A null or empty avatar URL falls back to the default drawable instead of loading an
        // image.
        if (item.avatar != null && item.avatar.length() > 0) {
            ImageLoader.getInstance().displayImage(item.avatar, avatar);
        } else {
            avatar.setImageResource(R.drawable.dgq_message_default_avatar);
        }
        ((TextView) convertView.findViewById(R.id.tv_user_event_name)).setText(item.nickname);
        ((TextView) convertView.findViewById(R.id.tv_user_event_content)).setText(item.content);
        ((TextView) convertView.findViewById(R.id.tv_user_event_time)).setText(item.adddate);
        return convertView;
    }
}
