package com.dalvario.dgq.aboutMe.view;

import com.dalvario.dgq.message.view.UserEventListActivity;

/**
 * 在乎我的：从消息列表（或个人主页）进入的列表
 */
public class AboutListActivity extends UserEventListActivity {

    @Override
    protected String getTitleText() {
        return "在乎我的";
    }

    @Override
    protected String getEventType() {
        return "good";
    }

    @Override
    protected int getFriendEntryUid() {
        return -300;
    }
}
