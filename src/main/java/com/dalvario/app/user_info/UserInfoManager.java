/*
 * Two independent reload calls. The shown code fixes no order between them, and each one forwards
 * to BaseApp.userBaseInfos or the UserManager singleton.
 */
package com.dalvario.app.user_info;

import com.dalvario.base.BaseApp;
import com.dalvario.app.userManage.manager.UserManager;

/**
 * 守护服务每次启动时重新读入本机保存的登录信息，服务所在进程里的用户与应用保存的一致。
 */
public class UserInfoManager {

    /**
     * 重新读入保存的登录凭据（jjb/dgq 的 userid、logintime、checkcode）。
     */
    public void refreshPollingKey() {
        BaseApp.userBaseInfos.load();
    }

    /**
     * 以保存的用户登录（不发请求）。
     */
    public void autoLogin() {
        UserManager.getInstance().reload();
    }
}
