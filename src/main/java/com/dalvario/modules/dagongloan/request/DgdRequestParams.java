/*
 * Static helper that serialises a method name plus its parameters to one JSON string with Gson.
 */
package com.dalvario.modules.dagongloan.request;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 借款模块老接口（HttpClient2）的请求参数串：{"method": 方法名, ...参数}
 */
public class DgdRequestParams {

    /**
     * Private, so the class is used only through its static methods.
     */
    private DgdRequestParams() {
    }

    /**
     * 未上报的借款页面日志（jll_dgd_user_log）
     */
    public static String buildUnbackedLogs(List<Map<String, Object>> logs) {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "backDgdUserlog");
        // The log maps become a JSON array under userlogs.
        params.put("userlogs", logs);
        return new Gson().toJson(params);
    }
}
