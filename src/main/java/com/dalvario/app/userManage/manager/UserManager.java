/*
 * Process-wide holder of the signed-in user. Every reload asks UserSession to re-read its stored
 * state and copies the user and the registered flag into public fields. saveUser and logout change
 * the "jjbuser" preference first and reload after, so the fields reflect the change at once.
 * refresh, refreshUser, refreshUserInfo and load are plain reloads.
 */
package com.dalvario.app.userManage.manager;

import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.user.bean.JjbUser;
import com.dalvario.user.store.UserSession;

/**
 * 记加班用户：保存在偏好 "jjbuser" 中的用户 JSON，由 UserSession 读取。
 * user、userInfo、currentUser 指向同一个用户对象。
 */
public class UserManager {

    private static UserManager instance;

    public JjbUser user;
    public JjbUser userInfo;
    public JjbUser currentUser;
    /**
     * 是否已注册
     */
    public boolean registered;

    private UserManager() {
        reload();
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * 重新读取保存的用户
     */
    public UserManager reload() {
        UserSession session = UserSession.getInstance().reload();
        // Each reload replaces the field values, so code that kept an earlier JjbUser reference
        // still sees the old object.
        user = session.user;
        userInfo = user;
        currentUser = user;
        registered = session.registered;
        return this;
    }

    public UserManager refresh() {
        return reload();
    }

    /**
     * 保存用户 JSON 并重新读取
     */
    public void saveUser(String userJson) {
        SharedPrefs.getInstance().putString("jjbuser", userJson);
        reload();
    }

    /**
     * 退出：删除保存的用户，重新读取后为访客
     */
    public UserManager logout() {
        SharedPrefs.getInstance().remove("jjbuser");
        return reload();
    }

    public UserManager refreshUser() {
        return reload();
    }

    public UserManager refreshUserInfo() {
        return reload();
    }

    public UserManager getUserManager() {
        return this;
    }

    public UserManager load() {
        return reload();
    }
}
