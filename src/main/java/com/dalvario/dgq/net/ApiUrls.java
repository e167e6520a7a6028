package com.dalvario.dgq.net;

import com.dalvario.dgq.common.ApiRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 老接口的请求参数串：{"method": 方法名, ...参数}
 */
public class ApiUrls {

    /**
     * 只改家乡城市
     */
    public static String hometownParams(String birthCity) {
        Map<String, Object> params = method("updateUserinfo");
        params.put("birthcity", birthCity);
        return toJson(params);
    }

    /**
     * 编辑资料里的各项
     */
    public static String profileParams(String hometown, int birthyear, int birthmonth, int birthday,
                                       String birthprovince, String birthcity, String resideprovince,
                                       String residecity, String affectivestatus, String signature) {
        Map<String, Object> params = method("updateUserinfo");
        params.put("hometown", hometown);
        params.put("birthyear", birthyear);
        params.put("birthmonth", birthmonth);
        params.put("birthday", birthday);
        params.put("birthprovince", birthprovince);
        params.put("birthcity", birthcity);
        params.put("resideprovince", resideprovince);
        params.put("residecity", residecity);
        params.put("affectivestatus", affectivestatus);
        params.put("signature", signature);
        return toJson(params);
    }

    /**
     * 性别：1 男，0 女
     */
    public static String sexParams(int sex) {
        Map<String, Object> params = method("updateUserinfo");
        params.put("sex", sex);
        return toJson(params);
    }

    /**
     * 头像（已上传图片的地址）
     */
    public static String avatarParams(String avatarUrl) {
        Map<String, Object> params = method("updateUserinfo");
        params.put("avatar", avatarUrl);
        return toJson(params);
    }

    /**
     * 某个用户的工币（payPoints）
     */
    public static String userPoints(int uid) {
        Map<String, Object> params = method("getUserPoints");
        params.put("uid", uid);
        return toJson(params);
    }

    /**
     * 我的工币明细，第 page 页
     */
    public static String wagesDetails(int page) {
        Map<String, Object> params = method("getWagesDetails");
        params.put("page", page);
        return toJson(params);
    }

    /**
     * 我的任务奖励
     */
    public static String questRewards() {
        return toJson(method("getQuestRewards"));
    }

    /**
     * 某个用户已获得和未获得的勋章
     */
    public static String getUserMedals(int uid) {
        Map<String, Object> params = method("getUserMedals");
        params.put("uid", uid);
        return toJson(params);
    }

    /**
     * 领取勋章（um_id 为用户的勋章记录）
     */
    public static ApiRequest getReceiveMedal(int umId) {
        Map<String, Object> params = method("receiveMedal");
        params.put("um_id", umId);
        return new ApiRequest(toJson(params));
    }

    /**
     * 圈子分类，每类带其中的圈子
     */
    public static String getTopicGroupsUrl() {
        return toJson(method("getTopicGroups"));
    }

    /**
     * 搜圈子（type 0）或公司圈（type 1），取前 size 个
     */
    public static String search(String keyword, int type, int size) {
        Map<String, Object> params = method("search");
        params.put("keyword", keyword);
        params.put("type", type);
        params.put("size", size);
        return toJson(params);
    }

    /**
     * 搜圈子的全部结果，第 page 页（从 0 起），每页 size 个
     */
    public static String allTopicSearch(String keyword, int page, int size) {
        Map<String, Object> params = method("allTopicSearch");
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("size", size);
        return toJson(params);
    }

    /**
     * 新的粉丝，第 page 页
     */
    public static String newFansList(int page) {
        Map<String, Object> params = method("getNewFans");
        params.put("page", page);
        return toJson(params);
    }

    /**
     * 搜公司圈的全部结果，第 page 页（从 0 起），每页 size 个
     */
    public static String allCompanySearch(String keyword, int page, int size) {
        Map<String, Object> params = method("allTopicSearch");
        params.put("keyword", keyword);
        params.put("type", 1);
        params.put("page", page);
        params.put("size", size);
        return toJson(params);
    }

    /**
     * 赞了我的人
     */
    public static String likeMeList() {
        return toJson(method("getLikeMeList"));
    }

    /**
     * 我赞过的人
     */
    public static String ilikeList() {
        return toJson(method("getIlikeList"));
    }

    /**
     * 某个用户的相册（自拍墙）
     */
    public static String getPhotoWall(int uid) {
        Map<String, Object> params = method("getPhotoWall");
        params.put("uid", uid);
        return toJson(params);
    }

    /**
     * 创建一个圈子
     */
    public static String createTopic(String name, String desc) {
        Map<String, Object> params = method("createTopic");
        params.put("name", name);
        params.put("desc", desc);
        return toJson(params);
    }

    /**
     * 看大图页的照片：同相册
     */
    public static String getUserPhotos(int uid) {
        return getPhotoWall(uid);
    }

    /**
     * 相册里加一张已上传的照片
     */
    public static String addPhoto(String photo) {
        Map<String, Object> params = method("addPhoto");
        params.put("photo", photo);
        return toJson(params);
    }

    /**
     * 相册里编号 id 的照片换成已上传的 photo
     */
    public static String replacePhoto(int id, String photo) {
        Map<String, Object> params = method("replacePhoto");
        params.put("id", id);
        params.put("photo", photo);
        return toJson(params);
    }

    /**
     * 删掉相册里编号 id 的照片
     */
    public static String deletePhoto(int id) {
        Map<String, Object> params = method("deletePhoto");
        params.put("id", id);
        return toJson(params);
    }

    /**
     * 回复我的，第 page 页
     */
    public static String getReplyMine(int page) {
        Map<String, Object> params = method("getReplyMine");
        params.put("page", page);
        return toJson(params);
    }

    private static Map<String, Object> method(String name) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", name);
        return params;
    }

    private static String toJson(Map<String, Object> params) {
        return new Gson().toJson(params);
    }

    /**
     * @ 了我的帖子列表（type 为列表的种类）
     */
    public static String getThemListUrl(int type) {
        Map<String, Object> params = method("getThemList");
        params.put("type", type);
        return toJson(params);
    }

    /**
     * 可以 @ 的好友（我关注的人），第 page 页
     */
    public static String getUidListUrl(int type, int page) {
        Map<String, Object> params = method("getUidList");
        params.put("type", type);
        params.put("page", page);
        return toJson(params);
    }

    /**
     * 可推荐的频道（最热的在前），第 page 页，每页 count 个
     */
    public static String recommendTopics(int page, int count) {
        Map<String, Object> params = method("getRecommendTopics");
        params.put("page", page);
        params.put("count", count);
        return toJson(params);
    }

    /**
     * 按名称或简介搜频道（显示加载框）
     */
    public static ApiRequest topicSearch(String keyword) {
        ApiRequest request = new ApiRequest(search(keyword, 0, 20));
        request.enableLoading();
        return request;
    }

    /**
     * 应用推荐（试玩、深度）的应用列表，按渠道
     */
    public static com.dalvario.dgq.http.PostRequest getDownloadApps(String channelId) {
        Map<String, Object> params = method("getDownloadApps");
        params.put("channel", channelId);
        return new com.dalvario.dgq.http.PostRequest(toJson(params));
    }
}
