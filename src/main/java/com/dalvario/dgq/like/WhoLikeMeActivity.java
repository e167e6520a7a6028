package com.dalvario.dgq.like;

import com.dalvario.dgq.message.view.UserEventListActivity;

/**
 * 谁赞了我：从消息列表（或个人主页）进入的列表
 */
public class WhoLikeMeActivity extends UserEventListActivity {

    @Override
    protected String getTitleText() {
        return "谁赞了我";
    }

    @Override
    protected String getEventType() {
        return "likeme";
    }

    @Override
    protected int getFriendEntryUid() {
        return 0;
    }
}
