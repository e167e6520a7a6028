/*
 * Builds the JSON parameter strings for the old interface. Each getter puts a "method" name and
 * its own fields into a HashMap and serializes it with Gson through convert.
 */
package com.dalvario.app.request;

import android.content.Context;

import com.google.gson.Gson;

/**
 * 把请求内容转成老接口提交的参数串（JSON）
 */
public class AdapterHelper {
    private Context context;

    public AdapterHelper(Context context) {
        this.context = context;
    }

    /**
     * Serializes any object with a fresh Gson. For the HashMaps built here, key order in the JSON
     * follows the map, not the order of the put calls.
     */
    public String convert(Object params) {
        return new Gson().toJson(params);
    }

    // The old layer's parameters of the salary bill's factory and position searches and of the salary PK

    /** 职位名称列表 */
    public String getListParams() {
        java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
        params.put("method", "getPositionList");
        return convert(params);
    }

    /** 新建职位名称 */
    public String getCreateParams(String positionName) {
        java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
        params.put("method", "createPosition");
        params.put("position_name", positionName);
        return convert(params);
    }

    /** 按名称（空为全部）和城市（0 为不限）搜工厂 */
    public String getSearchFactoryParams(String keyword, String userId, int cityCode) {
        java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
        params.put("method", "searchBillFactory");
        // With Gson's default settings a null map value is left out of the JSON, so a null keyword
        // drops the "keyword" key instead of sending null.
        params.put("keyword", keyword);
        params.put("usrid", userId);
        params.put("citycode", cityCode);
        return convert(params);
    }

    /** 新建工厂 */
    public String getCreateFactoryParams(String userId, String checkCode, int cityCode, String name, String address) {
        java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
        params.put("method", "createBillFactory");
        params.put("usrid", userId);
        params.put("checkcode", checkCode);
        params.put("citycode", cityCode);
        params.put("name", name);
        params.put("address", address);
        return convert(params);
    }

    /** 上传头像 */
    public String getTaskId() {
        // Carries only the method name, with no image data.
        java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
        params.put("method", "uploadHeadImage");
        return convert(params);
    }

    /** 工资 PK：本月工资和本地的工资账单（每条 year, month, money） */
    public String convertRankList(java.util.List<java.util.Map<String, Object>> rankList, String nowMoney) {
        java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
        params.put("method", "salaryPk");
        // nowMoney goes out as a JSON string and rankList as an array of objects. For example,
        // money "3500" with one bill gives {"method":"salaryPk","money":"3500","bills":[{...}]},
        // with the keys in any order.
        params.put("money", nowMoney);
        params.put("bills", rankList);
        return convert(params);
    }
}
