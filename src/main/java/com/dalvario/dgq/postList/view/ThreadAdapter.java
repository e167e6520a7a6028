/*
 * Adapter for a list of posts: each row shows the author, the time, the title or else the text,
 * the reply and like counts, the avatar and the post's first image. The list is used by reference,
 * so whoever changes it must then call notifyDataSetChanged.
 */
package com.dalvario.dgq.postList.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.common.utils.ImageLoadUtils;
import com.dalvario.dgq.postList.model.ThreadItem;
import com.dalvario.util.StringUtil;

import java.util.List;

/**
 * 帖子列表的行：作者、时间、标题或内容、回复数和赞数、头像和第一张图（圈子帖子列表与话题页共用）
 */
public class ThreadAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is used as is, not copied; a change made to it shows only after
     * notifyDataSetChanged.
     */
    private final List<ThreadItem> threads;

    public ThreadAdapter(Context context, List<ThreadItem> threads) {
        this.context = context;
        this.threads = threads;
    }

    @Override
    public int getCount() {
        return threads.size();
    }

    @Override
    public Object getItem(int position) {
        return threads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused, and every field below is set on each call, so nothing from
            // the row's previous post stays behind.
            convertView = LayoutInflater.from(context).inflate(R.layout.dgq_post_list_item, parent, false);
        }
        ThreadItem item = threads.get(position);
        ((TextView) convertView.findViewById(R.id.tv_post_item_author)).setText(item.author);
        ((TextView) convertView.findViewById(R.id.tv_post_item_time)).setText(item.datetime);
        // The title wins; when StringUtil.isEmpty reports it empty, the message is shown, so title
        // "" with message "hi" shows "hi".
        String text = StringUtil.isEmpty(item.title) ? item.message : item.title;
        ((TextView) convertView.findViewById(R.id.tv_post_item_content)).setText(text);
        ((TextView) convertView.findViewById(R.id.tv_post_item_count)).setText("回复 " + item.posts + "   赞 " + item.likes);
        // The avatar is requested with setRaadius(true), and the post image below with false.
        ImageLoadUtils.init().setImageView((ImageView) convertView.findViewById(R.id.iv_post_item_avatar))
                .setRaadius(true).setUrl(item.avatar).loadUrl();
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_post_item_image);
        // Visibility is set in both branches, so a recycled row doesn't keep a previous post's
        // picture; only images.get(0) is shown.
        if (item.images != null && !item.images.isEmpty()) {
            image.setVisibility(View.VISIBLE);
            ImageLoadUtils.init().setImageView(image).setRaadius(false).setUrl(item.images.get(0)).loadUrl();
        } else {
            image.setVisibility(View.GONE);
        }
        return convertView;
    }
}
