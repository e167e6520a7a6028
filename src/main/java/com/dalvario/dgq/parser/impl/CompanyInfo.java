package com.dalvario.dgq.parser.impl;

import org.json.JSONObject;

/**
 * 公司信息的解析：{"status":0,"msg":..,"data":{"companyId":..,"companyName":..,"bindStatus":..}}；
 * bindStatus 为 -1 时绑定申请还在审核中
 */
public class CompanyInfo {
    public int companyId;
    public String companyName = "";
    public int bindStatus;

    /**
     * 解析公司的绑定状态，解析不了时为 0
     */
    public int parseBindStatus(Object result) {
        try {
            JSONObject json = new JSONObject(String.valueOf(result));
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                data = json;
            }
            companyId = data.optInt("companyId");
            companyName = data.optString("companyName");
            bindStatus = data.optInt("bindStatus");
        } catch (Exception e) {
            bindStatus = 0;
        }
        return bindStatus;
    }
}
