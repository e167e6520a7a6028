/*
 * Stores the login user JSON under one SharedPrefs key and parses it back into UserInfo on each
 * read.
 */
package com.dalvario.modules.finance.dagongloan.cache;

import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.util.SharedPrefs;

import java.io.Serializable;

/**
 * 借款用户（dgdLogin 返回的 results）存在 SharedPrefs 里
 */
public class UserCache {
    private static final String KEY = "dgd_user";

    private UserCache() {
    }

    public static void save(String json) {
        SharedPrefs.getInstance().putString(KEY, json);
    }

    /**
     * @return 缓存的借款用户；没有时为空的用户
     */
    public static UserInfo getUserInfo() {
        UserInfo userInfo = JsonParser.fromJson(SharedPrefs.getInstance().getString(KEY, null), UserInfo.class);
        // Never returns null: when nothing is stored the result is a UserInfo whose shopComment is
        // null.
        return userInfo != null ? userInfo : new UserInfo();
    }

    /**
     * 借款用户：shopComment 非空表示该用户走到店（入职）流程
     */
    public static class UserInfo implements Serializable {
        /**
         * Serializable, so the user can travel as an Intent or Bundle extra.
         */
        public String shopComment;
    }
}
