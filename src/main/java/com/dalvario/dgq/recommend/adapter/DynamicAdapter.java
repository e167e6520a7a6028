package com.dalvario.dgq.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.common.utils.ImageLoadUtils;
import com.dalvario.dgq.recommend.model.Dynamic;

import java.util.List;

/**
 * Rows of 关注: avatar, name, time, text, the first image and the reply count.
 */
public class DynamicAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<Dynamic> dynamics;

    public DynamicAdapter(Context context, List<Dynamic> dynamics) {
        this.dynamics = dynamics;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dynamics.size();
    }

    @Override
    public Object getItem(int position) {
        return dynamics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dgq_dynamic_item, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_dynamic_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_dynamic_nickname);
            holder.time = (TextView) convertView.findViewById(R.id.tv_dynamic_time);
            holder.content = (TextView) convertView.findViewById(R.id.tv_dynamic_content);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_dynamic_image);
            holder.replyCount = (TextView) convertView.findViewById(R.id.tv_dynamic_reply_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Dynamic dynamic = dynamics.get(position);
        holder.nickname.setText(dynamic.nickname);
        holder.time.setText(dynamic.time);
        holder.content.setText(dynamic.content);
        holder.replyCount.setText(dynamic.posts + "");
        ImageLoadUtils.init().setImageView(holder.avatar).setRaadius(true).setUrl(dynamic.avatar).loadUrl();
        if (dynamic.images != null && dynamic.images.size() > 0) {
            holder.image.setVisibility(View.VISIBLE);
            ImageLoadUtils.init().setImageView(holder.image).setRaadius(false).setUrl(dynamic.images.get(0)).loadUrl();
        } else {
            holder.image.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView avatar;
        TextView nickname;
        TextView time;
        TextView content;
        ImageView image;
        TextView replyCount;
    }
}
