/*
 * Parses the user-profile reply into EditorialEntity.UserInfo and never returns null.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.httpclient.JsonParser;

import org.json.JSONObject;

/**
 * 用户详细资料（userInfo 部分）的解析
 */
public class UserInfoApi {

    /**
     * 解析出 userInfo；返回里没有 userInfo 对象时把 results 本身当作 userInfo
     */
    public EditorialEntity.UserInfo parseUserInfo(String json) {
        JSONObject results = ApiJson.results(json);
        EditorialEntity.UserInfo info = null;
        if (results != null) {
            JSONObject userInfo = results.optJSONObject("userInfo");
            // Prefers the nested userInfo object; a flat results object is mapped directly, so
            // both reply shapes fill the same fields.
            info = JsonParser.fromJson((userInfo != null ? userInfo : results).toString(), EditorialEntity.UserInfo.class);
        }
        // A missing results object, or a null from the mapper, gives an empty UserInfo so callers
        // need no null check.
        return info != null ? info : new EditorialEntity.UserInfo();
    }
}
