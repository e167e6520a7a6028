/*
 * Holds the user's state in memory, loaded from SharedPrefs and written back through put and the
 * save methods. Login state, account id and token come from one JSON string under "lcLoginInfo".
 * The flags come from keys prefixed with "lc_". saveLoginInfo writes that JSON and the account id
 * together, so a later loadUserInfo rebuilds the same id and token.
 */
package com.dalvario.modules.licai.Common.Base;

import android.content.Context;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.util.SharedPrefs;

import org.json.JSONObject;

/**
 * 理财用户的信息：理财账户 id（偏好 "lcUserId"，绑定手机号开户后取回）、登录信息（偏好 "lcLoginInfo"）、
 * 实名/绑卡状态；其余的值（手机号、买入金额等）按键存在偏好 "lc_" + 键 里
 */
public class LcUserBaseInfo {

    /**
     * 是否登录
     */
    public boolean isLoggedIn;

    /**
     * 理财账户 id（登录信息里的 lcUserId；没登录时为开户后存下的 id，没有账户时为空）
     */
    public String userId = "";

    /** 理财登录的凭据（登录信息里的 Checkcode，没登录过时为空） */
    public String tokenId = "";

    /** 是否已在理财平台开户（1 是） */
    public int openAccountStatus;

    /** 还没买过理财（新手） */
    public boolean isNewUser;

    /** 是否已实名 */
    public boolean isRealnameAuthenticated;

    /** 是否已绑卡 */
    public boolean isBankAuthenticated;

    /** 是否已在理财平台注册（1 是） */
    public int isRegister9F;

    public LcUserBaseInfo(Context context) {
        loadUserInfo();
    }

    /**
     * Non-empty login info means logged in. In that case the id and token come from that JSON;
     * otherwise the id falls back to "lcUserId" and the token is empty.
     */
    public void loadUserInfo() {
        SharedPrefs prefs = SharedPrefs.getInstance();
        String info = prefs.getString("lcLoginInfo", "");
        isLoggedIn = info != null && info.length() > 0;
        userId = isLoggedIn ? JsonParser.getString(info, "lcUserId") : prefs.getString("lcUserId", "");
        tokenId = isLoggedIn ? JsonParser.getString(info, "Checkcode") : "";
        isRealnameAuthenticated = prefs.getBoolean("lc_isRealnameAuthenticated", false);
        isBankAuthenticated = prefs.getBoolean("lc_isBankAuthenticated", false);
        isRegister9F = prefs.getInt("lc_isRegister9F", 0);
        openAccountStatus = prefs.getInt("lc_openAccountStatus", 0);
        isNewUser = prefs.getBoolean("lc_isNewUser", false);
    }

    /** 存一个值（"isLogin" 为登录状态） */
    public void put(String key, Object value) {
        // Only the six listed keys also update a field, but every key is persisted under "lc_"
        // plus the key.
        if ("isLogin".equals(key)) {
            isLoggedIn = Boolean.TRUE.equals(value);
        } else if ("isRealnameAuthenticated".equals(key)) {
            isRealnameAuthenticated = Boolean.TRUE.equals(value);
        } else if ("isBankAuthenticated".equals(key)) {
            isBankAuthenticated = Boolean.TRUE.equals(value);
        } else if ("isRegister9F".equals(key)) {
            // The value must be an Integer here; null or another type throws before anything is
            // saved.
            isRegister9F = (Integer) value;
        } else if ("openAccountStatus".equals(key)) {
            openAccountStatus = (Integer) value;
        } else if ("isNewUser".equals(key)) {
            isNewUser = Boolean.TRUE.equals(value);
        }
        SharedPrefs.getInstance().put("lc_" + key, value);
    }

    /** 同 put */
    public void saveValue(String key, Object value) {
        put(key, value);
    }

    /** 开户后存下理财账户 id（也是记加班用户信息里的 lcUserId） */
    public void saveUserId(String id) {
        // A null id is stored as an empty string, both in preferences and on
        // BaseApp.userBaseInfos.
        userId = id == null ? "" : id;
        SharedPrefs.getInstance().putString("lcUserId", userId);
        BaseApp.userBaseInfos.lcUserId = userId;
    }

    /** 理财登录成功后存下登录信息 */
    public void saveLoginInfo(String logintime, String checkcode, String lcUserId) {
        JSONObject info = new JSONObject();
        // If building the JSON fails, the exception is only printed, and whatever was added so far
        // is still written.
        try {
            info.put("lcUserId", lcUserId).put("Logintime", logintime).put("Checkcode", checkcode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPrefs.getInstance().putString("lcLoginInfo", info.toString());
        // For example, saveLoginInfo("t", "c", "42") stores a JSON object with lcUserId 42,
        // Logintime t and Checkcode c, and sets userId to "42" and tokenId to "c".
        saveUserId(lcUserId);
        tokenId = checkcode;
    }
}
