package com.dalvario.dgq.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.List;

/**
 * 与我有关的动态一行：头像、昵称、内容、时间
 */
public class UserEventAdapter extends BaseAdapter {
    private Context context;
    private List<JSONObject> events;

    public UserEventAdapter(Context context, List<JSONObject> events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public int getCount() {
        return events == null ? 0 : events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.o_user_event_item, parent, false);
        }
        JSONObject event = events.get(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_user_event_avatar);
        String url = event.optString("avatar");
        if (url.length() > 0) {
            ImageLoader.getInstance().displayImage(url, avatar);
        } else {
            avatar.setImageResource(R.drawable.dgq_message_default_avatar);
        }
        ((TextView) convertView.findViewById(R.id.tv_user_event_name)).setText(event.optString("nickname"));
        ((TextView) convertView.findViewById(R.id.tv_user_event_content)).setText(event.optString("content"));
        ((TextView) convertView.findViewById(R.id.tv_user_event_time)).setText(event.optString("adddate"));
        return convertView;
    }
}
