/*
 * Builds the parameter map for the city-list request and reads the logged-in user's id and check
 * code from BaseApp. release drops the held context and activity references once the page closes.
 */
package com.dalvario.app.data;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 城市列表的请求内容：方法 getCityList；页面关闭时 release
 */
public class CityListLoader {
    private Context context;
    private Activity activity;

    public CityListLoader(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * 取城市列表的请求参数
     */
    public Map<String, Object> getCities() {
        // A new map is built on each call, so callers may add their own entries.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "getCityList");
        return params;
    }

    /**
     * 放开对页面的引用
     */
    public void release() {
        context = null;
        activity = null;
    }

    // Who asks, in the salary bill's factory search and creation

    /** 当前用户的 id */
    public String getUserId() {
        // Falls back to "0" when no user info is loaded.
        return com.dalvario.base.BaseApp.userBaseInfos != null ? com.dalvario.base.BaseApp.userBaseInfos.userId + "" : "0";
    }

    /** 当前用户的校验码 */
    public String getCheckCode() {
        String code = com.dalvario.base.BaseApp.userBaseInfos != null ? com.dalvario.base.BaseApp.userBaseInfos.checkCode : null;
        return code == null ? "" : code;
    }
}
