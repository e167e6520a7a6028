/*
 * Turns a tap on a group row into an activity result carrying the group's id and name, then closes
 * the picker.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.easemob.hxchat.domain.GroupInfo;

/**
 * 选中一个群：把群号、群名交回打开本界面的地方（发群红包的群）
 */
final class GroupPacketItemClickListener implements AdapterView.OnItemClickListener {
    private final GroupPacketActivity activity;

    GroupPacketItemClickListener(GroupPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition accounts for list headers. Rows whose item is not a GroupInfo,
        // including a null item, are ignored by the check below.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof GroupInfo)) {
            return;
        }
        GroupInfo group = (GroupInfo) item;
        Intent data = new Intent();
        data.putExtra("groupId", group.groupId);
        data.putExtra("groupName", group.groupName);
        // RESULT_OK with the extras "groupId" and "groupName" is what the opening screen receives
        // in onActivityResult.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
