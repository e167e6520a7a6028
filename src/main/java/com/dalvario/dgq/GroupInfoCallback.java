/*
 * Handles the group-profile reply in two stages. The parsed profile is stored on the activity and
 * bound right away. A second request then fetches the member list, which replaces activity.members
 * and calls bindData again. So bindData runs twice, and on the first call it renders with whatever
 * the member list already holds.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.GroupIntroduceEntity;
import com.dalvario.dgq.entity.GroupMemberEntity;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.JsonParser;

/**
 * 群组资料返回：记下资料并显示，再取群成员（头像栏），成员到达后再显示一次
 */
final class GroupInfoCallback extends HttpCallback {
    private final GroupInfoActivity activity;

    GroupInfoCallback(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        // Only the "data" object of the reply is parsed into the profile. The status and msg
        // arguments are not used on success.
        activity.groupInfo = JsonParser.fromJson(JsonParser.getJsonObject(data, "data"), GroupIntroduceEntity.class);
        activity.bindData();
        RequestSender.send(ApiParams.groupMembers(activity.groupId), new HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                // Clearing before parsing keeps a repeated load from appending the same members a
                // second time.
                activity.members.clear();
                JsonParser.parseList(data, GroupMemberEntity.class, activity.members);
                activity.bindData();
            }
        });
    }

    @Override
    public void onError(int status, String msg, Object data) {
        // On failure the only effect is the toast, and the member request is not sent.
        activity.showToast(msg);
    }
}
