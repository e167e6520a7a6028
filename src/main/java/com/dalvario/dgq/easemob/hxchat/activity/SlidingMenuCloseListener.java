/*
 * Click handler for the groups list that opens ChatActivity for the tapped group with chatType 2
 * and the group's id and name, using request code 0.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMGroup;
import com.hx.ChatActivity;

/**
 * 点击一个群组：进入该群的聊天（chatType 2，groupId 为群号），头部行不响应
 */
final class SlidingMenuCloseListener implements AdapterView.OnItemClickListener {
    private final GroupsActivity activity;

    SlidingMenuCloseListener(GroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // getItemAtPosition can return a header row's data or null, and anything that isn't an
        // EMGroup is ignored.
        if (!(item instanceof EMGroup)) {
            return;
        }
        EMGroup group = (EMGroup) item;
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("chatType", 2);
        intent.putExtra("groupId", group.getGroupId());
        intent.putExtra("groupName", group.getGroupName());
        activity.startActivityForResult(intent, 0);
    }
}
