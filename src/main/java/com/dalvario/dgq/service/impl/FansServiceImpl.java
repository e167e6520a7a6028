/*
 * Both methods write to the local friend table through a new FriendDaoI built on the application
 * context.
 */
package com.dalvario.dgq.service.impl;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.service.FansService;

/**
 * 粉丝消息的状态、消息列表各入口的未读数，存在本地好友表
 */
public class FansServiceImpl implements FansService {

    @Override
    public void update(int myuid, int uid, int state) {
        new FriendDaoI(BaseApp.getAppContext()).updateFriendState(myuid, uid, state);
    }

    @Override
    public void updateCount(String token, int uid, int count) {
        // The row is chosen by the uid in BaseApp.userBaseInfos and the given uid, and count is
        // written through the same state update that update() uses.
        new FriendDaoI(BaseApp.getAppContext()).updateFriendState(BaseApp.userBaseInfos.uid, uid, count);
    }
}
