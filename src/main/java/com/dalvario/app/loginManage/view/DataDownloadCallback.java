package com.dalvario.app.loginManage.view;

import com.dalvario.app.entity.LoginInfo;
import com.dalvario.app.net.INetCallback;
import com.dalvario.app.net.JavaCommonBackData;
import com.dalvario.app.userManage.manager.UserManager;

/**
 * The answer to the user-data download that follows a login: the user record replaces the stored one; the login then
 * goes on (onLoginSuccess) whether or not the download got through.
 */
public class DataDownloadCallback implements INetCallback {
    private final Loging_Activity activity;
    private final LoginInfo info;
    private final int loginType;

    public DataDownloadCallback(Loging_Activity activity, LoginInfo info, int loginType) {
        this.activity = activity;
        this.info = info;
        this.loginType = loginType;
    }

    @Override
    public void stateChange(int statusCode, int drawableResId, String[] args) {
    }

    @Override
    public void downloadFile(double progress) {
    }

    @Override
    public void succeed(JavaCommonBackData returnValues) {
        if ("0".equals(returnValues.rsa.get("ret")) && returnValues.data.startsWith("{")) {
            activity.sp.putString("jjbuser", returnValues.data);
            UserManager.getInstance().reload();
        }
        activity.onLoginSuccess(loginType);
    }

    @Override
    public void failed() {
        activity.onLoginSuccess(loginType);
    }
}
