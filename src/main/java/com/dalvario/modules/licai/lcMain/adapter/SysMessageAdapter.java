/*
 * Binds system message entities to rows of item_lc_sysmessage and reuses a recycled row view when
 * one is given. The list is held by reference, so callers must change it in place and then call
 * notifyDataSetChanged. The list view passed to the constructor is not kept.
 */
package com.dalvario.modules.licai.lcMain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.licai.lcMain.Model.SysMessageEntity;

import java.util.List;

/**
 * 理财系统消息的行：事件名、消息内容（description.app）和时间
 */
public class SysMessageAdapter extends BaseAdapter {
    private final Context context;
    private final List<SysMessageEntity> messages;

    public SysMessageAdapter(Context context, List<SysMessageEntity> messages, AutoListView listView) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are added or removed above.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is nothing to recycle. All three texts are set again
        // below on every call, so a reused row keeps no old text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lc_sysmessage, parent, false);
        }
        // A null description shows as empty text instead of failing on .app.
        SysMessageEntity message = messages.get(position);
        ((TextView) convertView.findViewById(R.id.tv_sysmessage_type)).setText(message.eventTypeLocal);
        ((TextView) convertView.findViewById(R.id.tv_sysmessage_content)).setText(message.description == null ? "" : message.description.app);
        ((TextView) convertView.findViewById(R.id.tv_sysmessage_time)).setText(message.createTimeLocal);
        return convertView;
    }
}
