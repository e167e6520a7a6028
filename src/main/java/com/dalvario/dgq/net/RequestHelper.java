package com.dalvario.dgq.net;

/**
 * 老接口请求的帮助类（页面持有一个实例；请求由 RequestSender 发出）
 */
public class RequestHelper {

    /**
     * 我的好友（找人页“通讯录”一栏）
     */
    public static RequestParams buildContactsParams() {
        return new RequestParams("getMyFriends");
    }

    /**
     * 把帖子 thid 设到话题水吧
     */
    public RequestParams create(int thid) {
        return new RequestParams("setTopicWater").put("thid", thid);
    }

    /**
     * 频道精选（全部频道）的第 page 页
     */
    public static RequestParams featuredPosts(int page) {
        return new RequestParams("getPostList").put("page", page).put("categoryId", 0);
    }

    /**
     * 一个频道（tid）精选的第 page 页
     */
    public static RequestParams topicFeaturedPosts(int tid, int page) {
        return new RequestParams("getPostList").put("page", page).put("categoryId", tid);
    }

    // The older profile page SetIEditorialActivity
    /**
     * 一个用户（uid）的个人主页资料
     */
    public RequestParams buildParams(int uid) {
        return new RequestParams("getUserCenterInfo").put("uid", uid);
    }
}
