/*
 * Builds the JSON parameter strings for the old interface. Most methods start from a map holding
 * "method" plus their arguments and serialize it with Gson. Several only delegate to another
 * builder here, or to FollowRequestFactory or ParamBuilder. The builders keep no state between
 * calls. Because the maps are HashMaps, key order in the output is unspecified, so the receiver
 * must read by name. With default Gson settings, map entries whose value is null drop out of the
 * JSON.
 */
package com.dalvario.dgq.net;

import android.content.Context;
import android.util.Base64;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ShareType;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拼老接口的参数串：{"method": 方法名, ...参数}
 */
public class RequestBuilder {
    private Context context;

    public RequestBuilder(Context context) {
        this.context = context;
    }

    /**
     * TA希望得到你的回复（回复了我、等我回复的人）
     */
    public String appealListUrl() {
        // Goes through build, so the result is just {"method":"getAppealList"}.
        return build("getAppealList");
    }

    /**
     * 修改昵称
     */
    public String nickNameParams(String nickName) {
        // Built without the method helper but with the same shape. A null nickname is left out of
        // the JSON rather than sent as null.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "updateUserinfo");
        params.put("nickname", nickName);
        return new Gson().toJson(params);
    }

    /**
     * 通讯录里的人哪些在用打工圈（contacts 为通讯录的每一条：name、phone）
     */
    public String buildContactsUrl(List<Map<String, Object>> contacts) {
        Map<String, Object> params = method("searchContacts");
        // Gson writes the list as a JSON array of objects, for example
        // "contacts":[{"name":"A","phone":"1"}], each with its map's own keys.
        params.put("contacts", contacts);
        return new Gson().toJson(params);
    }

    /**
     * 同事名单：uid 所在公司的人，maxId 之后的 count 个（maxId 为 0 时从头取）
     */
    public String buildColleagueUrl(int uid, int maxId, int count) {
        Map<String, Object> params = method("getColleagues");
        // Example: uid 7, maxId 0 and count 20 give getColleagues with uid 7, maxId 0 and count
        // 20, in no fixed key order.
        params.put("uid", uid);
        params.put("maxId", maxId);
        params.put("count", count);
        return new Gson().toJson(params);
    }

    /**
     * 老乡名单：与 uid 同一家乡的人，maxId 之后的 count 个
     */
    public String buildFellowUrl(int uid, int maxId, int count) {
        Map<String, Object> params = method("getFellows");
        // Same shape as buildColleagueUrl; only the method name differs.
        params.put("uid", uid);
        params.put("maxId", maxId);
        params.put("count", count);
        return new Gson().toJson(params);
    }

    /**
     * 我和这家公司的绑定状态（-1 为审核中）
     */
    public String buildCompanyStatusUrl(int companyId) {
        Map<String, Object> params = method("getCompanyBindStatus");
        // Only the id is sent; the status value comes back in the answer.
        params.put("companyId", companyId);
        return new Gson().toJson(params);
    }

    /**
     * 设置家乡
     */
    public String buildHometownUrl(String hometown) {
        Map<String, Object> params = method("updateUserinfo");
        // Uses the same method as nickNameParams, but only hometown is set, so no other profile
        // field is part of this request.
        params.put("hometown", hometown);
        return new Gson().toJson(params);
    }

    /**
     * 分享出去的网页地址：type 为分享类型，tid 话题，thid 帖子
     */
    public String getShareUrl(int type, int tid, int thid) {
        // This is plain concatenation, and the ints need no encoding. Type 1, tid 2 and thid 3
        // give DEFAULT_URL + "?share_type=1&tid=2&thid=3".
        return AppConfig.DEFAULT_URL + "?share_type=" + type + "&tid=" + tid + "&thid=" + thid;
    }

    /**
     * 记下一次分享（分享的地址和去处）
     */
    public String buildShareRecord(String shareUrl, ShareType type) {
        Map<String, Object> params = method("addShareRecord");
        params.put("url", shareUrl);
        // The enum constant's name is sent, not its ordinal, so renaming a ShareType constant
        // changes the value sent. A null type throws here.
        params.put("type", type.name());
        return new Gson().toJson(params);
    }

    /**
     * 记下一次爱拍拍图片的分享
     */
    public String buildBigViewShareRequest(int fsid, int thid) {
        Map<String, Object> params = method("addPhotoShare");
        params.put("fsid", fsid);
        params.put("thid", thid);
        return new Gson().toJson(params);
    }

    /**
     * 删除自己的帖子
     */
    public String buildDeleteRequest(int thid) {
        Map<String, Object> params = method("deletePost");
        params.put("thid", thid);
        return new Gson().toJson(params);
    }

    /**
     * 屏蔽一个人（type 1 为屏蔽）
     */
    public String buildBlockRequest(int uid, int type) {
        Map<String, Object> params = method("blockUser");
        params.put("uid", uid);
        // The type value is sent as given; nothing here checks it.
        params.put("type", type);
        return new Gson().toJson(params);
    }

    /**
     * 举报帖子
     */
    public String buildReportPostRequest(int thid, String content) {
        Map<String, Object> params = method("reportPost");
        params.put("thid", thid);
        params.put("content", content);
        return new Gson().toJson(params);
    }

    /**
     * 把人拉入黑名单（附原因）
     */
    public String buildBlacklistRequest(int uid, String content) {
        // The method sent is reportUser, with the reason under content.
        Map<String, Object> params = method("reportUser");
        params.put("uid", uid);
        params.put("content", content);
        return new Gson().toJson(params);
    }

    /**
     * 举报评论
     */
    public String buildReportCommentRequest(int pid, String content) {
        Map<String, Object> params = method("reportComment");
        // Keyed by the reply id pid. buildCommentReport sends the same method keyed by uid
        // instead.
        params.put("pid", pid);
        params.put("content", content);
        return new Gson().toJson(params);
    }

    /**
     * 签到分享链接里的 data：type（0 签到页，1 分享页）、两个编号和当前用户，JSON 再 Base64（URL 安全）
     */
    public Object buildData(int type, int id, int subId) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("type", type);
        data.put("id", id);
        data.put("subId", subId);
        // uid falls back to 0 when no user info is loaded, so the payload can still be built
        // before login.
        data.put("uid", BaseApp.userBaseInfos == null ? 0 : BaseApp.userBaseInfos.userId);
        // The flags give the URL-safe alphabet ('-' and '_'), no line breaks and no trailing '=',
        // so the value can sit in a link as is. getBytes uses the platform default charset. The
        // String is returned typed as Object.
        return Base64.encodeToString(new Gson().toJson(data).getBytes(),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * 签到信息：剩余次数、连续签到天数、15 次和 60 次奖励的领取状态
     */
    public String getRegistrationInfoUrl() {
        return new Gson().toJson(method("getRegistrationInfo"));
    }

    /**
     * 本周幸运之星（中奖名单）
     */
    public String getRankUrl(int userId) {
        Map<String, Object> params = method("getLuckyRank");
        // These ranking requests key the user as userId, not uid as elsewhere in this builder.
        params.put("userId", userId);
        return new Gson().toJson(params);
    }

    /**
     * 每日幸运榜
     */
    public String getLuckyRank(int userId) {
        Map<String, Object> params = method("getDailyLuckyRank");
        params.put("userId", userId);
        return new Gson().toJson(params);
    }

    /**
     * 签到达人榜
     */
    public String getCheckInRank(int userId) {
        Map<String, Object> params = method("getCheckInRank");
        params.put("userId", userId);
        return new Gson().toJson(params);
    }

    /**
     * 领取奖励次数：type 1 为 15 次，2 为 60 次
     */
    public String getChanceUrl(int type) {
        Map<String, Object> params = method("getChance");
        params.put("type", type);
        return new Gson().toJson(params);
    }

    /**
     * 捞一次（抽奖）
     */
    public String getDrawUrl(int userId) {
        Map<String, Object> params = method("registrationDraw");
        params.put("userId", userId);
        return new Gson().toJson(params);
    }

    /**
     * 报告一次签到分享（shareId 为分享的内容，type 为去处）
     */
    public String getShareReportUrl(String shareId, ShareType type) {
        Map<String, Object> params = method("reportShare");
        // shareId is sent as a string and type by enum name, as in buildShareRecord.
        params.put("shareId", shareId);
        params.put("type", type.name());
        return new Gson().toJson(params);
    }

    /**
     * 精选的分类（圈子）
     */
    public String getCategoryParams() {
        return new Gson().toJson(method("getCategoryList"));
    }

    /**
     * 精选的一页帖子：maxId 为列表已有的最大帖子编号（刷新时为 0），page 从 1 起，keyword / topicKeyword 为筛选，
     * categoryId 为分类（0 为全部）
     */
    public String getPostListParams(I1007Show show, int maxId, int page, String keyword, String topicKeyword,
            int categoryId) {
        Map<String, Object> params = method("getPostList");
        params.put("show", show.name());
        params.put("maxId", maxId);
        params.put("page", page);
        // A null keyword or topicKeyword is left out of the JSON, whereas postListUrl sends empty
        // strings for them.
        params.put("keyword", keyword);
        params.put("topicKeyword", topicKeyword);
        params.put("categoryId", categoryId);
        return new Gson().toJson(params);
    }

    /**
     * 在乎我的（type 2）：从第 max 条起的 count 条；返回的 max 为下一次的起点
     */
    public String agreeListUrl(int type, int max, int count) {
        Map<String, Object> params = method("getAgreeList");
        params.put("type", type);
        params.put("max", max);
        params.put("count", count);
        return new Gson().toJson(params);
    }

    private static Map<String, Object> method(String name) {
        // Each call gets a new map, so callers can add keys freely. Being a HashMap, it fixes no
        // key order.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", name);
        return params;
    }

    /**
     * 帖子 thid 的头部与回复：从第 max 条之后起，第 page 页；sort 为排序方式（1 为按楼层）
     */
    public String buildCommentList(int thid, int max, int page, int sort) {
        Map<String, Object> params = method("getCommentList");
        params.put("thid", thid);
        params.put("max", max);
        params.put("page", page);
        params.put("sort", sort);
        return new Gson().toJson(params);
    }

    /**
     * 回复帖子 thid；floor 为被回复的楼层（0 为回复帖子本身）
     */
    public String buildReply(int thid, int floor, String message) {
        Map<String, Object> params = method("addReply");
        params.put("thid", thid);
        params.put("floor", floor);
        params.put("message", message);
        return new Gson().toJson(params);
    }

    /**
     * 赞帖子
     */
    public String buildLike(int thid) {
        Map<String, Object> params = method("likePost");
        params.put("thid", thid);
        return new Gson().toJson(params);
    }

    /**
     * 隐藏圈子 tid 里的帖子 thid
     */
    public String buildHide(int tid, int thid) {
        Map<String, Object> params = method("hidePost");
        params.put("tid", tid);
        params.put("thid", thid);
        return new Gson().toJson(params);
    }

    /**
     * 屏蔽帖子（type 1 为屏蔽）
     */
    public String buildPin(int thid, int type) {
        Map<String, Object> params = method("shieldPost");
        // The method sent is shieldPost, with the type value passed through unchanged.
        params.put("thid", thid);
        params.put("type", type);
        return new Gson().toJson(params);
    }

    /**
     * 音乐帖开始播放：记一次收听
     */
    public String buildPauseRequest(int thid) {
        Map<String, Object> params = method("addMusicListen");
        params.put("thid", thid);
        return new Gson().toJson(params);
    }

    /**
     * 歌曲详情（播放地址），同 FollowRequestFactory.buildMusicInfoRequest
     */
    public String buildMusicRequest(String musicId) {
        // Delegates so both screens send the same JSON for a song lookup.
        return com.dalvario.dgq.httpclient.FollowRequestFactory.buildMusicInfoRequest(musicId);
    }

    /**
     * 举报帖子，同 buildReportPostRequest
     */
    public String buildPostReport(int thid, String reason) {
        // Produces the same JSON as buildReportPostRequest, with the reason under content.
        return buildReportPostRequest(thid, reason);
    }

    /**
     * 举报一条回复：按回复者 uid
     */
    public String buildCommentReport(int uid, String reason) {
        Map<String, Object> params = method("reportComment");
        params.put("uid", uid);
        params.put("content", reason);
        return new Gson().toJson(params);
    }

    /**
     * 删除自己的一条回复
     */
    public String buildDeleteReply(int pid) {
        Map<String, Object> params = method("deleteReply");
        params.put("pid", pid);
        return new Gson().toJson(params);
    }

    /**
     * 管理员：把帖子推荐到热门
     */
    public String buildFeature(int thid) {
        Map<String, Object> params = method("featurePost");
        params.put("thid", thid);
        return new Gson().toJson(params);
    }

    /**
     * 管理员：封 uid 的号
     */
    public String buildSeal(int uid) {
        Map<String, Object> params = method("sealUser");
        params.put("uid", uid);
        return new Gson().toJson(params);
    }

    /**
     * 一个频道（圈子）的资料与它的第 page 页帖子（maxId 为 0 时从最新的起）
     */
    public String topicPostsUrl(int tid, int maxId, int page) {
        Map<String, Object> params = method("getTopicPosts");
        // The same maxId-plus-page pair pages the posts as in getPostListParams, but there is no
        // sort argument as in buildCommentList.
        params.put("tid", tid);
        params.put("maxId", maxId);
        params.put("page", page);
        return new Gson().toJson(params);
    }

    /**
     * 关注（加入）频道 tid
     */
    public String followTopicUrl(int tid) {
        Map<String, Object> params = method("followTopic");
        params.put("tid", tid);
        return new Gson().toJson(params);
    }

    /**
     * 关注频道 tid，同 followTopicUrl
     */
    public String buildFollowUrl(int tid) {
        // Same JSON as followTopicUrl and as buildFollowTopic, which builds it separately, so a
        // change to the follow method must be made in both places.
        return followTopicUrl(tid);
    }

    /**
     * 取消关注频道 tid
     */
    public String buildUnfollowUrl(int tid) {
        Map<String, Object> params = method("unfollowTopic");
        params.put("tid", tid);
        return new Gson().toJson(params);
    }

    /**
     * 频道 tid 的成员，第 page 页（0 与 1 都是第一页）；type 为列表的用处
     */
    public String buildThemUrl(int tid, int page, int type) {
        Map<String, Object> params = method("getTopicMembers");
        // Example: tid 12, page 1 and type 0 give getTopicMembers with those three values, all
        // sent as given.
        params.put("tid", tid);
        params.put("page", page);
        params.put("type", type);
        return new Gson().toJson(params);
    }

    /**
     * 频道 tid 成员的头像一栏，同 buildThemUrl
     */
    public String buildAvatarUrl(int tid, int page, int type) {
        // Sends exactly the JSON of buildThemUrl for the same arguments.
        return buildThemUrl(tid, page, type);
    }

    /**
     * 频道主改频道 tid 的简介
     */
    public String updateTopicDescUrl(int tid, String desc) {
        Map<String, Object> params = method("updateTopicDesc");
        params.put("tid", tid);
        // A null desc is left out of the JSON entirely.
        params.put("desc", desc);
        return new Gson().toJson(params);
    }

    // The older register and login screens: the old layer's account methods

    /** 发验证码（type 0 注册，1 找回密码） */
    public String buildSmsCodeRequest(String mobile, int type) {
        // Builds its own map rather than using method; the JSON has the same shape.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "sendCode");
        params.put("mobile", mobile);
        params.put("type", type);
        return new Gson().toJson(params);
    }

    /** 注册用的手机号发验证码 */
    public String buildParams(String mobile) {
        // Fixes type 0, whereas buildPhoneParam passes any type through.
        return buildSmsCodeRequest(mobile, 0);
    }

    /** 随机取一个昵称 */
    public String getNickNameParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "getNickName");
        return new Gson().toJson(params);
    }

    /** 激活本设备 */
    public String getActivateParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "Activate");
        // The device id is read from DeviceInfo.getImei on each call.
        params.put("imei", com.dalvario.dgq.base.DeviceInfo.getImei());
        return new Gson().toJson(params);
    }

    /**
     * 注册：type 1 手机号（密码按 app 的加密发送），2 QQ（openid）；time 为加密的时间校验串；code 为短信验证码（没有时空）
     */
    public String getRegisterParams(int source, int type, String mobile, String password, String nickName, int sex,
                                    String time, String openId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "register");
        params.put("source", source);
        params.put("type", type);
        params.put("mobile", mobile);
        // The null check keeps encrypt from being called with null when no password is given, as
        // in QQ registration; the null then drops out of the JSON.
        params.put("pwd", password == null ? null : com.dalvario.app.crypto.CryptoUtil2.encrypt(password));
        params.put("nickname", nickName);
        params.put("sex", sex);
        params.put("time", time);
        // There is no code key here; buildRegisterParam is the variant that sends one.
        params.put("openid", openId);
        return new Gson().toJson(params);
    }

    /** 手机号和密码登录（密码按 app 的加密发送） */
    public String buildLoginRequest(String mobile, String password) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "login");
        params.put("mobile", mobile);
        // Unlike getRegisterParams, there is no null check here, so a password must be supplied.
        params.put("pwd", com.dalvario.app.crypto.CryptoUtil2.encrypt(password));
        return new Gson().toJson(params);
    }

    /** 凭验证码重设密码 */
    public String buildResetPasswordRequest(String mobile, String password, String code) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "resetPassword");
        params.put("mobile", mobile);
        params.put("pwd", com.dalvario.app.crypto.CryptoUtil2.encrypt(password));
        params.put("code", code);
        return new Gson().toJson(params);
    }
    /** 随机昵称（同 getNickNameParams） */
    public String buildNicknameParam() {
        // buildNicknameParam and buildSessionParam only delegate and produce the same JSON as the
        // get... methods.
        return getNickNameParams();
    }

    /** 激活本设备（同 getActivateParams） */
    public String buildSessionParam() {
        return getActivateParams();
    }

    /** 注册的手机号发验证码，回复带验证码的摘要 */
    public String buildPhoneParam(String mobile, int type) {
        return buildSmsCodeRequest(mobile, type);
    }

    /** 手机号注册：密码按 app 的加密发送，code 为输入的验证码（本机号码注册时为加密的时间校验串） */
    public String buildRegisterParam(String mobile, String password, String nickName, int sex, String code) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "register");
        // Fixes type 1 and sends code, but no source, time or openid, so its JSON differs from
        // getRegisterParams, not just its signature.
        params.put("type", 1);
        params.put("mobile", mobile);
        params.put("pwd", com.dalvario.app.crypto.CryptoUtil2.encrypt(password));
        params.put("nickname", nickName);
        params.put("sex", sex);
        params.put("code", code);
        return new Gson().toJson(params);
    }

    /** QQ 注册 */
    public String buildQqRegisterParam(String nickName, int sex, String openId) {
        // Passes 10012 as source and 2 as type. With mobile, password and time null, the JSON
        // holds only method, source, type, nickname, sex and openid.
        return getRegisterParams(10012, 2, null, null, nickName, sex, null, openId);
    }

    /** 推荐频道（按人数，count 个） */
    public String buildTopicQuery(int count) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "getRecommendTopics");
        // page is always 1, so only the first count topics are asked for.
        params.put("page", 1);
        params.put("count", count);
        return new Gson().toJson(params);
    }

    /** 关注一个频道 */
    public String buildFollowTopic(int tid) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "followTopic");
        params.put("tid", tid);
        return new Gson().toJson(params);
    }

    /**
     * 调试请求（BaseActivity.sendRequest）的参数：只带方法名
     */
    public String build(String method) {
        // Public form of the method helper, also used by appealListUrl. Any name yields {"method":
        // name} with nothing else.
        return new Gson().toJson(method(method));
    }

    /**
     * 版本检查（老的 打工圈 设置页）：当前版本号，服务器答有没有新版本
     */
    public String versionCheckUrl() {
        Map<String, Object> params = method("checkVersion");
        // The version name is read from AppConfig on each call.
        params.put("version", com.dalvario.dgq.base.AppConfig.getVersionName());
        return new Gson().toJson(params);
    }

    /**
     * 注销（老的 打工圈 设置页）
     */
    public String logoutUrl() {
        return new Gson().toJson(method("logout"));
    }

    /**
     * 新手必玩的圈子：列表的第 pageId 页（page 为页面记的起点）
     */
    public String getFreshList(int page, int pageId) {
        Map<String, Object> params = method("getFreshTopics");
        // The argument names cross over: page goes out as start and pageId as page.
        params.put("start", page);
        params.put("page", pageId);
        return new Gson().toJson(params);
    }

    /**
     * 我发布的帖子，第 page 页（index 为页面记的起点）
     */
    public String myPostsUrl(int index, int page) {
        Map<String, Object> params = method("getMyPosts");
        // index goes out as start, the same naming as attentionParams.
        params.put("start", index);
        params.put("page", page);
        return new Gson().toJson(params);
    }

    /**
     * 我创建的频道
     */
    public String myTopicsUrl() {
        // Sends no paging arguments, unlike myPostsUrl.
        return new Gson().toJson(method("getMyTopics"));
    }

    /**
     * 我评论过的帖子（maxId 之前的，第 page 页）
     */
    public String typeOneParams(int maxId, int page) {
        Map<String, Object> params = method("getMyRepliedPosts");
        // typeOneParams and otherTypeParams share this shape and differ only in the method name.
        params.put("maxId", maxId);
        params.put("page", page);
        return new Gson().toJson(params);
    }

    /**
     * 我赞过的帖子（maxId 之前的，第 page 页）
     */
    public String otherTypeParams(int maxId, int page) {
        Map<String, Object> params = method("getMyLikedPosts");
        params.put("maxId", maxId);
        params.put("page", page);
        return new Gson().toJson(params);
    }

    /**
     * 我关注的圈子，第 page 页（index 为页面记的起点）
     */
    public String attentionParams(int index, int page) {
        Map<String, Object> params = method("getJoinedTopics");
        params.put("start", index);
        params.put("page", page);
        return new Gson().toJson(params);
    }

    /**
     * 待开通的频道，从 max 起（0 为从头），列表的第 page 页
     */
    public String buildUnopenChannelRequest(int max, int page) {
        Map<String, Object> params = method("getUnopenTopics");
        params.put("max", max);
        params.put("page", page);
        return new Gson().toJson(params);
    }

    /**
     * 同 buildUnopenChannelRequest
     */
    public String getUnOpenChannels(int max, int page) {
        return buildUnopenChannelRequest(max, page);
    }

    /**
     * 最新频道页一栏（有新帖的频道），从 start 起，列表的第 page 页
     */
    public String getNewPost(com.dalvario.dgq.entity.enums.I1008Show show, int start, int page) {
        Map<String, Object> params = method("getNewPostTopics");
        // show is sent by enum constant name, as in the post list builders.
        params.put("show", show.name());
        params.put("start", start);
        params.put("page", page);
        return new Gson().toJson(params);
    }

    /**
     * 可选的心情（分几类）
     */
    public String buildFeelingListUrl() {
        return new Gson().toJson(method("getFeelings"));
    }

    /**
     * 一个用户现在的心情
     */
    public String buildFeelingUrl(int uid) {
        Map<String, Object> params = method("getUserFeeling");
        params.put("uid", uid);
        return new Gson().toJson(params);
    }

    /**
     * 设我的心情
     */
    public String buildSetFeelingUrl(int feelingId) {
        Map<String, Object> params = method("setFeeling");
        params.put("feelingId", feelingId);
        return new Gson().toJson(params);
    }

    /**
     * 兑换礼品页：分享后的奖励（channel 为 qq 或 wx）
     */
    public String getShareReward(String token, String channel) {
        Map<String, Object> params = method("getGiftShareReward");
        // token and channel are sent as given; channel is not checked against qq or wx.
        params.put("token", token);
        params.put("channel", channel);
        return new Gson().toJson(params);
    }

    /**
     * 兑换礼品页：领礼品
     */
    public String getSubmitGift(String token) {
        Map<String, Object> params = method("submitGift");
        // getShareReward, getSubmitGift and getGiftInfo each just forward the same kind of token.
        params.put("token", token);
        return new Gson().toJson(params);
    }

    /**
     * 兑换礼品页：礼品的情况
     */
    public String getGiftInfo(String token) {
        Map<String, Object> params = method("getGiftInfo");
        params.put("token", token);
        return new Gson().toJson(params);
    }

    /**
     * 兑换礼品活动是否开着
     */
    public String getActiveState() {
        // Carries no token, unlike the other gift calls.
        return new Gson().toJson(method("getGiftActiveState"));
    }

    /**
     * 最新帖子的一页：maxId 之前的第 page 页，按关键字、话题、性别（-1 不限）、城市（空为不限）、在线（-1 不限）筛选
     */
    public String postListUrl(I1007Show show, int maxId, int page, String keyword, String topicKeyword, int sex,
            String city, int online, int categoryId) {
        Map<String, Object> params = method("getPostList");
        params.put("show", show.name());
        params.put("maxId", maxId);
        params.put("page", page);
        // Nulls become empty strings so these keys always appear. In getPostListParams, Gson would
        // drop them instead.
        params.put("keyword", keyword == null ? "" : keyword);
        params.put("topicKeyword", topicKeyword == null ? "" : topicKeyword);
        params.put("sex", sex);
        params.put("city", city == null ? "" : city);
        params.put("online", online);
        params.put("categoryId", categoryId);
        return new Gson().toJson(params);
    }

    /**
     * 操作日志的上传参数（同现在的 记加班 页：FollowRequestFactory）；没有日志时为 null
     */
    public String buildLogParams(List<Map<String, Object>> logs) {
        // Delegates so both screens upload logs in the same format.
        return com.dalvario.dgq.httpclient.FollowRequestFactory.buildLogRequest(logs);
    }

    /**
     * 设备激活的参数（同现在的 记加班 页：ParamBuilder）
     */
    public String buildActiveParams() {
        // A new ParamBuilder is built over the stored context on every call; this is the only use
        // of the context field.
        return new com.dalvario.dgq.service.ParamBuilder(context).buildActiveParams();
    }
}
