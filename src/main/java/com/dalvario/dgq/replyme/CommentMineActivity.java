package com.dalvario.dgq.replyme;

import com.dalvario.dgq.message.view.UserEventListActivity;

/**
 * 回复我的：从消息列表（或个人主页）进入的列表
 */
public class CommentMineActivity extends UserEventListActivity {

    @Override
    protected String getTitleText() {
        return "回复我的";
    }

    @Override
    protected String getEventType() {
        return "reply";
    }

    @Override
    protected int getFriendEntryUid() {
        return -200;
    }
}
