/*
 * Builds requests for pages reached through this layer. The SMS code call goes through the
 * Retrofit service as an Observable. Most other methods serialize a {"method": ...} map with Gson
 * and wrap it in a ProgressRequest, so a loading dialog can accompany the call. buildShareUrl only
 * formats a query string.
 */
package com.dalvario.dgq.net;

import com.dalvario.retrofit.ApiClient;
import com.dalvario.retrofit.Result;
import com.dalvario.retrofit.api.JjbApiStores;

import io.reactivex.Observable;

/**
 * 理财页面直接发出的请求（由 RequestExecutor 执行）
 */
public class PostApi {

    /** 短信验证码；type "MobileBindingVerify" 为绑定手机号 */
    public static Observable<Result<Object>> getVerifyCode(long mobile, String type) {
        return ApiClient.retrofit().create(JjbApiStores.class)
                .sendSmsCode(String.valueOf(mobile), "MobileBindingVerify".equals(type) ? 2 : 0);
    }

    /**
     * 每日分享任务（一组可分享的帖子和今天的分享状态），显示加载框
     */
    public static ProgressRequest createProgressRequest() {
        return new ProgressRequest(new com.google.gson.Gson().toJson(java.util.Collections.singletonMap("method", "getShareTasks")));
    }

    /**
     * 领分享任务的奖励
     */
    public static ProgressRequest createShareRewardRequest() {
        return new ProgressRequest(new com.google.gson.Gson().toJson(java.util.Collections.singletonMap("method", "getShareReward")));
    }

    /**
     * 分享网页的参数：type 分享类型，tid 圈子，thid 帖子
     */
    public static String buildShareUrl(int type, int tid, int thid) {
        // There is no leading "?" or base address, unlike RequestBuilder.getShareUrl. Type 1, tid
        // 3 and thid 9 give "share_type=1&tid=3&thid=9".
        return "share_type=" + type + "&tid=" + tid + "&thid=" + thid;
    }

    /**
     * 签到页的内容（福利、兑吧、可兑换的东西、话题和商城地址）
     */
    public static ProgressRequest signPage(int uid) {
        // LinkedHashMap keeps insertion order, so the JSON reads
        // {"method":"getSignPage","uid":...} with method first.
        java.util.Map<String, Object> params = new java.util.LinkedHashMap<String, Object>();
        params.put("method", "getSignPage");
        params.put("uid", uid);
        return new ProgressRequest(new com.google.gson.Gson().toJson(params));
    }

    /**
     * 签到（今天的一次）
     */
    public static ProgressRequest signIn() {
        return new ProgressRequest(new com.google.gson.Gson().toJson(java.util.Collections.singletonMap("method", "signIn")));
    }

    /**
     * 我的签到情况
     */
    public static ProgressRequest signInfo() {
        return new ProgressRequest(new com.google.gson.Gson().toJson(java.util.Collections.singletonMap("method", "getSignInfo")));
    }

    /**
     * 兑换页的一键登录地址
     */
    public static ProgressRequest kuaiqiangUrl() {
        return new ProgressRequest(new com.google.gson.Gson().toJson(java.util.Collections.singletonMap("method", "getKuaiqiangUrl")));
    }
}
