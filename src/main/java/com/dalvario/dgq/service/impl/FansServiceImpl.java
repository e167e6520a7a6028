package com.dalvario.dgq.service.impl;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.service.FansService;

/**
 * 粉丝消息的状态存在消息列表的好友表里
 */
public class FansServiceImpl implements FansService {

    @Override
    public void update(int myuid, int uid, int state) {
        new FriendDaoI(BaseApp.getAppContext()).updateFriendState(myuid, uid, state);
    }
}
