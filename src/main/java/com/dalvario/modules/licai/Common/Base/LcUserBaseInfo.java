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

    public LcUserBaseInfo(Context context) {
        loadUserInfo();
    }

    public void loadUserInfo() {
        String info = SharedPrefs.getInstance().getString("lcLoginInfo", "");
        isLoggedIn = info != null && info.length() > 0;
    }
}
