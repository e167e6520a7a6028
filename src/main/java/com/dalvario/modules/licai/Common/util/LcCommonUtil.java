/*
 * Helpers shared by the licai screens: a licai login built from the current app user, saving the
 * returned login state, and reading the status bar height. isLogined sends the request and, on
 * success, parses the "results" object into LcUserInfo for the listener. saveUserInfo is a
 * separate step the caller takes with that info.
 */
package com.dalvario.modules.licai.Common.util;

import android.content.Context;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.util.KeyHashUtil;
import com.dalvario.modules.licai.api.request.LoginRequest;
import com.dalvario.modules.licai.lcComments.model.LcUserInfo;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;
import com.dalvario.dgq.httpclient.JsonParser;

/**
 * 理财页面的公用操作：用记加班账号登录理财、存下理财登录信息、状态栏高度
 */
public class LcCommonUtil {

    /**
     * 用记加班账号（签名 md5("jjb" + uid)）和理财账户 id 登录理财，成功后把用户信息和 fromWhere 交给 listener
     */
    public static void isLogined(final UserInfoListener listener, final String fromWhere) {
        LoginRequest.login(new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
                listener.setUserInfoValue(JsonParser.fromJson(JsonParser.getJSONObject(result.getJson(), "results"), LcUserInfo.class), fromWhere);
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                // Failures only show a toast, so the listener hears nothing on error.
                BaseApp.showToast(errDesc);
            }
        }, KeyHashUtil.hash("jjb" + BaseApp.currentUser.uid), BaseApp.userBaseInfos.lcUserId);
    }

    /** 理财登录成功后存下登录信息和账户状态 */
    public static void saveUserInfo(LcUserInfo userInfo) {
        // The three login fields are saved together through saveLoginInfo, and the flags follow as
        // separate keys.
        BaseApp.userStore.saveLoginInfo(userInfo.Logintime, userInfo.Checkcode, userInfo.Userid);
        BaseApp.userStore.put("isLogin", true);
        BaseApp.userStore.put("isRealnameAuthenticated", userInfo.isRealnameAuthenticated);
        BaseApp.userStore.put("isBankAuthenticated", userInfo.isBankAuthenticated);
        BaseApp.userStore.put("openAccountStatus", userInfo.openAccountStatus);
        BaseApp.userStore.put("isNewUser", userInfo.isNewUser);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the platform defines no such dimension, so the height falls back to 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
