/*
 * Lists group members in dgq_group_member_item rows: an avatar loaded by Universal Image Loader,
 * the name from author, and an owner label shown only when isOwner equals 1. The display options
 * for the avatar are chosen by ImageOptions.forSex from the member's sex.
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
import com.dalvario.dgq.entity.GroupMemberEntity;
import com.dalvario.dgq.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 群成员列表：头像、昵称，群主标“群主”
 */
public class MemberAdapter extends BaseAdapter {
    private final List<GroupMemberEntity> members;
    private final Context context;
    private String groupId;

    public MemberAdapter(List<GroupMemberEntity> members, Context context) {
        this.members = members;
        this.context = context;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the item layout's params
            // without adding the view; the ListView adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.dgq_group_member_item, parent, false);
        }
        GroupMemberEntity member = members.get(position);
        ImageLoader.getInstance().displayImage(member.fullAvatar,
                (ImageView) convertView.findViewById(R.id.iv_group_member_avatar),
                ImageOptions.forSex(member.sex).getDisplayOptions());
        ((TextView) convertView.findViewById(R.id.tv_group_member_name)).setText(member.author);
        // Visibility is set both ways, because a recycled row that showed an owner would otherwise
        // keep the label.
        convertView.findViewById(R.id.tv_group_member_owner)
                .setVisibility(member.isOwner == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
