/*
 * Binds the likes list of the who-liked-me page through BaseListAdapter with one item layout:
 * avatar, sex mark, nickname, a verb set by the page type, and the formatted like time. Tapping
 * the avatar opens PersionalCenterActivity for that user.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalvario.app.R;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.ViewHolderHelper;
import com.dalvario.dgq.entity.UserLikeData;
import com.dalvario.dgq.entity.enums.WhoLikeMeType;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * 谁赞了我页一栏的列表：头像、昵称、赞的时间；点头像打开那个人的主页
 */
public class UserLikeAdapter extends BaseListAdapter<UserLikeData> {
    private final Context context;
    private final AutoListView listView;
    private final WhoLikeMeType type;

    public UserLikeAdapter(Context context, List<UserLikeData> likes, AutoListView listView, WhoLikeMeType type) {
        super(likes, R.layout.dgq_user_like_item);
        this.context = context;
        this.listView = listView;
        this.type = type;
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper helper, final UserLikeData item, int position, View convertView) {
        // Every row reads item.users, so each UserLikeData must carry its users object. LikeMe
        // shows "赞了你"; any other type shows "你赞了TA".
        helper.setAvatar(R.id.iv_user_like_head, item.users.fullAvatar, item.users.sex)
                .setSex(R.id.iv_user_like_sex, item.users.sex, 0)
                .setText(R.id.tv_user_like_nickname, item.users.nickname)
                .setText(R.id.tv_user_like_what, type == WhoLikeMeType.LikeMe ? "赞了你" : "你赞了TA")
                .setText(R.id.tv_user_like_time, DateUtils.formatTime(item.datetime));
        // The click listener is replaced on each bind because the row is recycled; the final item
        // keeps this row's uid.
        helper.getView(R.id.iv_user_like_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersionalCenterActivity.class);
                intent.putExtra("uid", item.users.uid);
                context.startActivity(intent);
            }
        });
    }
}
