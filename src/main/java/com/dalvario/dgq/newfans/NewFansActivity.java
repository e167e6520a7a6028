package com.dalvario.dgq.newfans;

import com.dalvario.dgq.message.view.UserEventListActivity;

/**
 * 新的粉丝：从消息列表（或个人主页）进入的列表
 */
public class NewFansActivity extends UserEventListActivity {

    @Override
    protected String getTitleText() {
        return "新的粉丝";
    }

    @Override
    protected String getEventType() {
        return "fans";
    }

    @Override
    protected int getFriendEntryUid() {
        return -400;
    }
}
