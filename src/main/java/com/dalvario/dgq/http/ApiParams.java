/*
 * Builds the JSON parameter strings of the old API. Each string is a map whose "method" entry
 * names the server call and whose other entries are its arguments, and Gson serializes it. Most
 * builders start from method() and finish with toJson(). commitJobData and cancelRecommend instead
 * wrap the string in an ApiRequest, and only commitJobData asks for a loading dialog.
 * getAdMoneyParams alone uses a LinkedHashMap. The rest use a HashMap, so their key order in the
 * JSON is not fixed.
 */
package com.dalvario.dgq.http;

import com.dalvario.dgq.common.ApiRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 赚工钱网页的请求；老接口（群组、找工作、内荐）的请求参数串：{"method": 方法名, ...参数}（交给 RequestSender.send）
 */
public class ApiParams {

	/**
	 * 看完广告领工钱
	 */
	public static String getAdMoneyParams(int adId) {
		// The LinkedHashMap keeps "method" before "adId" in the output: adId 7 gives
		// {"method":"getAdMoney","adId":7}.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("method", "getAdMoney");
		params.put("adId", adId);
		return new Gson().toJson(params);
	}

    /**
     * 群组资料
     */
    public static String groupInfo(String groupId) {
        // For example, groupInfo("g1") yields a JSON object with "method":"groupInfo" and
        // "group_id":"g1", in whatever order the HashMap gives.
        Map<String, Object> params = method("groupInfo");
        params.put("group_id", groupId);
        return toJson(params);
    }

    /**
     * 群成员
     */
    public static String groupMembers(String groupId) {
        Map<String, Object> params = method("groupMembers");
        params.put("group_id", groupId);
        return toJson(params);
    }

    /**
     * 我加入的群组
     */
    public static String groupList() {
        // The string holds only the method name, with no user or group argument.
        return toJson(method("groupList"));
    }

    /**
     * Returns a new mutable HashMap on every call, so each builder adds its own keys without
     * sharing state.
     */
    private static Map<String, Object> method(String name) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", name);
        return params;
    }

    /**
     * A new Gson with default settings writes no entry for a null map value, so a null String
     * argument leaves its key out of the JSON.
     */
    private static String toJson(Map<String, Object> params) {
        return new Gson().toJson(params);
    }

    /** 找工作首页的轮播话题 */
    public static String jobBanner(int uid) {
        Map<String, Object> params = method("getJobBanner");
        params.put("uid", uid);
        return toJson(params);
    }

    /** 当前用户的求职状态（红点等） */
    public static String jobUserInfo(int uid) {
        Map<String, Object> params = method("getJobUserInfo");
        params.put("uid", uid);
        return toJson(params);
    }

    /** 默认的最新工作列表（第一页） */
    public static String defaultJobList() {
        // Same server method as jobList, but only page 1 is sent, with no city, area or category
        // keys.
        Map<String, Object> params = method("getJobList");
        params.put("page", 1);
        return toJson(params);
    }

    /** 最新工作列表：页码、城市（空为全部）、地区、类别 */
    public static String jobList(int page, String city, String area, String category) {
        Map<String, Object> params = method("getJobList");
        params.put("page", page);
        // An empty city goes out as "city":"", while a null city drops the key entirely because of
        // Gson's default null handling.
        params.put("city", city);
        params.put("area", area);
        params.put("category", category);
        return toJson(params);
    }

    /** 公司的职位（及其内荐人）列表 */
    public static String companyJobList(int page, int companyId) {
        Map<String, Object> params = method("getCompanyJobList");
        params.put("page", page);
        params.put("company_id", companyId);
        return toJson(params);
    }

    /** 某内荐人推荐的某个职位 */
    public static String recommendedJob(int recommenderId, int positionId) {
        // The Java parameter names differ from the server keys here: recommenderId is sent as
        // recommender_id and positionId as position_id.
        Map<String, Object> params = method("getRecommendJob");
        params.put("recommender_id", recommenderId);
        params.put("position_id", positionId);
        return toJson(params);
    }

    /** 公司资料 */
    public static String companyDetail(int companyId) {
        Map<String, Object> params = method("getCompanyDetail");
        params.put("company_id", companyId);
        return toJson(params);
    }

    /** 用户发布的全部职位 */
    public static String groupJobList(int uid, int page) {
        Map<String, Object> params = method("getGroupJobList");
        params.put("uid", uid);
        params.put("page", page);
        return toJson(params);
    }

    /** 某次内荐认证下发布的职位 */
    public static String manageJobList(int uid, int page, int recomId) {
        Map<String, Object> params = method("getManageJobList");
        params.put("uid", uid);
        params.put("page", page);
        // recomId goes out under "rid", the same key that pushJob, interviewList and applyJob use.
        params.put("rid", recomId);
        return toJson(params);
    }

    /** 发布内荐职位 */
    public static String getPushJobParams(int userId, String department, String job, String free, String salary,
                                          String welfare, String phyfree, String salaryday, String stay, String food,
                                          String other, String age, String addreq, String message, int companyId,
                                          int recId, int sex) {
        // Several Java names map to different server keys: job becomes position, free becomes
        // free_time, phyfree becomes phy_free, salaryday becomes salary_day, addreq becomes
        // add_require, and recId becomes rid. The remaining arguments keep their names, and any
        // null String among them is omitted.
        Map<String, Object> params = method("pushJob");
        params.put("userid", userId);
        params.put("department", department);
        params.put("position", job);
        params.put("free_time", free);
        params.put("salary", salary);
        params.put("welfare", welfare);
        params.put("phy_free", phyfree);
        params.put("salary_day", salaryday);
        params.put("stay", stay);
        params.put("food", food);
        params.put("other", other);
        params.put("age", age);
        params.put("add_require", addreq);
        params.put("message", message);
        params.put("company_id", companyId);
        params.put("rid", recId);
        params.put("sex", sex);
        return toJson(params);
    }

    /** 内荐人的面试管理列表 */
    public static String interviewList(int uid, int page, int rid) {
        Map<String, Object> params = method("getInterviewList");
        params.put("uid", uid);
        params.put("page", page);
        params.put("rid", rid);
        return toJson(params);
    }

    /** 我报名的工作 */
    public static String getMyApplicationParams(int userId, int page) {
        Map<String, Object> params = method("getMyApplication");
        // This method spells the user key "userid", like pushJob, while most other builders use
        // "uid"; each spelling follows the server method.
        params.put("userid", userId);
        params.put("page", page);
        return toJson(params);
    }

    /** 我的求职资料（简历） */
    public static String getMyJobData() {
        // No user id is put in the string.
        return toJson(method("getMyJobData"));
    }

    /** 已保存的求职资料（提交求职资料、简历里的其他项） */
    public static String getUserJobInfo() {
        return toJson(method("getUserJobInfo"));
    }

    /** 保存我的求职资料 */
    public static String saveMyJobData(String realname, int sex, String idcard, String mobile, String age,
                                       String nation, String marriage, String education) {
        Map<String, Object> params = method("saveMyJobData");
        params.put("realname", realname);
        params.put("sex", sex);
        params.put("idcard", idcard);
        params.put("mobile", mobile);
        params.put("age", age);
        params.put("nation", nation);
        params.put("marriage", marriage);
        params.put("education", education);
        return toJson(params);
    }

    /** 为某个职位提交求职资料（启动内荐） */
    public static ApiRequest commitJobData(String realname, int sex, String idcard, String mobile, String idcardCode,
                                           String province, String city, String district) {
        // The result is an ApiRequest with loading turned on and its message set.
        // RequestSender.send(ApiRequest, ...) therefore shows a dialog while it runs, as long as a
        // current, unfinished activity exists.
        Map<String, Object> params = method("commitJobData");
        params.put("realname", realname);
        params.put("sex", sex);
        params.put("idcard", idcard);
        params.put("mobile", mobile);
        params.put("idcard_code", idcardCode);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        ApiRequest request = new ApiRequest(toJson(params));
        request.enableLoading();
        request.setLoadingMessage("正在提交...");
        return request;
    }

    /** 确认提交：向职位 jobId 的内荐人 rid 申请内荐 */
    public static String confirmCommit(int jobId, int rid) {
        // The server method is applyJob, and jobId goes out as position_id.
        Map<String, Object> params = method("applyJob");
        params.put("position_id", jobId);
        params.put("rid", rid);
        return toJson(params);
    }

    /** 申请（或更新）内荐人资料 */
    public static String applyRecommender(int type, String company, int uid, String realname, String mobile,
                                          String department, String position, String idcardPic, String realPic,
                                          String workPic, String lat, String lng, String city, String address) {
        Map<String, Object> params = method("applyRecommender");
        params.put("type", type);
        params.put("company", company);
        params.put("uid", uid);
        params.put("realname", realname);
        params.put("mobile", mobile);
        params.put("department", department);
        params.put("position", position);
        params.put("idcard_pic", idcardPic);
        params.put("real_pic", realPic);
        params.put("work_pic", workPic);
        // lat and lng are sent as the strings given, not as numbers. The three picture arguments
        // are likewise passed through as strings.
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("city", city);
        params.put("address", address);
        return toJson(params);
    }

    /** 内荐人认证状态 */
    public static String getRecommenderStatus(int uid) {
        Map<String, Object> params = method("getRecommenderStatus");
        params.put("uid", uid);
        return toJson(params);
    }

    /** 内荐人处理一次内荐：1 同意，-4 拒绝，-5 公司拒绝 */
    public static String updateInterviewStatus(int id, int status) {
        // status is sent as given, and the accepted values are the ones listed above.
        Map<String, Object> params = method("updateInterviewStatus");
        params.put("id", id);
        params.put("status", status);
        return toJson(params);
    }

    /** 求职者确认内荐成功 */
    public static String confirmRecomSuccess(int id, int status, String reason, String content) {
        Map<String, Object> params = method("confirmRecomSuccess");
        params.put("id", id);
        params.put("status", status);
        params.put("reason", reason);
        params.put("content", content);
        return toJson(params);
    }

    /** 取消内荐的原因列表 */
    public static String getCancelReasons() {
        return toJson(method("getCancelReasons"));
    }

    /** 放弃内荐：status -2（待审核时放弃）或 -3（同意后放弃） */
    public static ApiRequest cancelRecommend(int id, int status, String reason, String content) {
        // Unlike commitJobData, no loading is requested here, so the ApiRequest path of
        // RequestSender.send shows no dialog for it.
        Map<String, Object> params = method("cancelRecommend");
        params.put("id", id);
        params.put("status", status);
        params.put("reason", reason);
        params.put("content", content);
        return new ApiRequest(toJson(params));
    }
}
