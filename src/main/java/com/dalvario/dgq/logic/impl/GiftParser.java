/*
 * Stores a login or registration reply. The credentials and user profiles of both services go into
 * SharedPrefs, and an optional token goes into TokenStore. Then, in that order, the user base
 * info, UserManager and the login helper are refreshed, so each of them can read the new values.
 */
package com.dalvario.dgq.logic.impl;

import android.content.Context;

import com.dalvario.app.userManage.manager.UserManager;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.util.SharedPrefs;

import org.json.JSONObject;

/**
 * 登录、注册的回复：记下两个服务的登录凭据（extraInfo.jjbAuthInfo / dgqAuthInfo）和用户资料（results.jjbResults /
 * dgqResults），与现在的登录存在同样的地方，然后重新读入当前用户
 */
public class GiftParser {
    private final Context context;

    public GiftParser(Context context) {
        this.context = context;
    }

    /** 记下回复里的登录；回复不完整时返回 false */
    public boolean saveLogin(String json) {
        // getJSONObject and getString throw on any missing key, so an incomplete reply returns
        // false; any keys written before the throw stay written.
        try {
            JSONObject object = new JSONObject(json);
            JSONObject info = object.getJSONObject("extraInfo");
            JSONObject jjb = info.getJSONObject("jjbAuthInfo");
            JSONObject dgq = info.getJSONObject("dgqAuthInfo");
            JSONObject results = object.getJSONObject("results");
            SharedPrefs sp = SharedPrefs.getInstance();
            sp.putString("jjbuserid", jjb.getString("Userid"));
            sp.putString("jjblogintime", jjb.getString("Logintime"));
            sp.putString("jjbcheckcode", jjb.getString("Checkcode"));
            sp.putString("dgquserid", dgq.getString("Userid"));
            sp.putString("dgqlogintime", dgq.getString("Logintime"));
            sp.putString("dgqcheckcode", dgq.getString("Checkcode"));
            sp.putString("jjbuser", results.getJSONObject("jjbResults").toString());
            sp.putString("loginInfonew", results.getJSONObject("dgqResults").toString());
            // optString gives an empty string when there is no token, and the stored token is then
            // left as it was.
            String token = object.optString("token");
            if (token.length() > 0) {
                com.dalvario.user.store.TokenStore.saveToken(token);
            }
            // These refreshes come after every write so they read the new credentials.
            BaseApp.userBaseInfos.load();
            UserManager.getInstance().reload();
            BaseApp.LoginHelper.getInstance().onLogin();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
