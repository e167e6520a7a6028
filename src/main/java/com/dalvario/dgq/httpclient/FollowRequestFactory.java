/*
 * Builds old-API parameter strings, each a Gson-serialized map with a "method" entry that names
 * the server call plus its arguments. Most builders go through build() with a single argument.
 * buildShareParams instead returns a query-style string, and buildLogRequest returns null when
 * there is nothing to send.
 */
package com.dalvario.dgq.httpclient;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 老接口（Http_Post）的请求参数串：{"method": 方法名, ...参数}
 */
public class FollowRequestFactory {

    private FollowRequestFactory() {
    }

    /**
     * 操作日志上报；没有日志时返回 null
     */
    public static String buildLogRequest(List<Map<String, Object>> logs) {
        // A null or empty list gives null instead of a string, so the caller has to check before
        // sending.
        if (logs == null || logs.size() == 0) return null;
        Map<String, Object> params = new HashMap<>();
        params.put("method", "UsersLog");
        // The log maps are written as a JSON array of objects under "logs".
        params.put("logs", logs);
        return new Gson().toJson(params);
    }

    /**
     * 关注用户
     */
    public static String buildFollow(int uid) {
        return build("addAttention", "uid", uid);
    }

    /**
     * 取消关注
     */
    public static String buildUnfollow(int uid) {
        return build("removeAttention", "uid", uid);
    }

    /**
     * 用户资料
     */
    public static String buildUserInfo(int uid) {
        return build("getUserCenterInfo", "uid", uid);
    }

    /**
     * 群主把 uid 移出群
     */
    public static String buildRemoveGroupMember(String groupId, int uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "removeGroupMember");
        params.put("group_id", groupId);
        params.put("uid", uid);
        return new Gson().toJson(params);
    }

    /**
     * 按关键字搜索歌曲
     */
    public static String buildSearchMusicRequest(String keyword) {
        return build("searchMusic", "keyword", keyword);
    }

    /**
     * 歌曲详情（播放地址、封面、歌词）
     */
    public static String buildMusicInfoRequest(String songId) {
        return build("getMusicInfo", "song_id", songId);
    }

    /**
     * 分享链接的参数串：type（0 帖子）、圈子 tid、帖子 thid
     */
    public static String buildShareParams(int type, int tid, int thid) {
        // buildShareParams(0, 12, 345) gives "type=0&tid=12&thid=345". All three values are ints,
        // so nothing needs escaping.
        return "type=" + type + "&tid=" + tid + "&thid=" + thid;
    }

    /**
     * Uses a new HashMap per call, holding the method and exactly one argument. A null value is
     * omitted by Gson's defaults, so buildSearchMusicRequest(null) gives only
     * {"method":"searchMusic"}.
     */
    private static String build(String method, String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put("method", method);
        params.put(key, value);
        return new Gson().toJson(params);
    }

    /**
     * 取环信（聊天）登录密码，results 为密码；type 为发起登录的地方（0 首页，1 客服）
     */
    public static String buildHxPasswordRequest(int type) {
        return build("GetHxPassword", "type", type);
    }

    /**
     * 赞过帖子 thid 的人，第 page 页
     */
    public static String getCommentsRequest(int page, int thid) {
        // The server method is getLikeList, which asks for page page of the users who liked post
        // thid.
        Map<String, Object> params = new HashMap<>();
        params.put("method", "getLikeList");
        params.put("page", page);
        params.put("thid", thid);
        return new Gson().toJson(params);
    }

    /**
     * 圈子可选的图标
     */
    public static String getTopicImageRequest() {
        // The string has no arguments besides the method name.
        Map<String, Object> params = new HashMap<>();
        params.put("method", "getTopicIcons");
        return new Gson().toJson(params);
    }
}
