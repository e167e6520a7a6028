/*
 * Resolves a chat id to an HxUser: fixed answers for id 30000 and for the logged-in user,
 * otherwise a lookup in LocalDataManager's cache. saveHxUser writes profiles into that cache.
 */
package com.hx;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.dbmanager.LocalDataManager;
import com.dalvario.model.HxUser;

/**
 * 环信聊天工具类
 */

public class HxHelper {

    /**
     * 通过id 获取用户数据
     */
    public static HxUser getHxUser(String uid) {
        // Id 30000 always gets the fixed 客服 name and avatar, without touching the cache.
        if ("30000".equals(uid)) {
            HxUser user = new HxUser();
            user.nickName = "客服";
            user.avater = "http://files.example/ic_launcher.png";
            return user;
        }
        // The uid is compared as text, so "042" does not match uid 42 and falls through to the
        // cache.
        if (("" + BaseApp.userBaseInfos.uid).equals(uid)) {
            HxUser user = new HxUser();
            user.nickName = BaseApp.userBaseInfos.nickname;
            user.avater = BaseApp.userBaseInfos.avatar;
            return user;
        }
        return LocalDataManager.getInstance(BaseApp.getAppContext()).getUser(uid);
    }

    /**
     * 缓存用户信息
     */
    public static void saveHxUser(String fromId, String userInfo) {
        LocalDataManager.getInstance(BaseApp.getAppContext()).saveUser(fromId, userInfo);
    }
}
