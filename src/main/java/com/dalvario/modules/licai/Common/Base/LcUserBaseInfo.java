package com.dalvario.modules.licai.Common.Base;

import android.content.Context;

import com.dalvario.dgq.util.SharedPrefs;

/**
 * 理财用户的登录信息，保存在偏好 "lcLoginInfo" 中
 */
public class LcUserBaseInfo {

    /**
     * 是否登录
     */
    public boolean isLoggedIn;

    /**
     * 理财账户 id（登录信息里的 lcUserId）
     */
    public String lcUserId = "";

    public LcUserBaseInfo(Context context) {
        loadUserInfo();
    }

    public void loadUserInfo() {
        String info = SharedPrefs.getInstance().getString("lcLoginInfo", "");
        isLoggedIn = info != null && info.length() > 0;
        lcUserId = isLoggedIn ? com.dalvario.dgq.httpclient.JsonParser.getString(info, "lcUserId") : "";
    }
}
