/*
 * Builds request bodies for the older API. Nearly every builder starts a map with a "method" entry
 * from method(name), adds its own parameters, and serializes the map with Gson through toJson.
 * Some return that string directly, and some wrap it in ApiRequest or PostRequest. The publishing
 * and notice builders use RequestParams chains instead, and getPostShareUrl returns a plain query
 * string. No builder, static or instance, keeps state between calls, and the constructors store
 * nothing.
 */
package com.dalvario.dgq.net;

import com.dalvario.dgq.common.ApiRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 老接口的请求参数串：{"method": 方法名, ...参数}
 */
public class ApiUrls {

    /** 分享出去的帖子网页（后接 PostApi.buildShareUrl 的参数） */
    public static final String SHARE_URL_PREFIX = com.dalvario.dgq.base.AppConfig.DEFAULT_URL + "?";

    /**
     * 只改家乡城市
     */
    public static String hometownParams(String birthCity) {
        // Only birthcity is added to an updateUserinfo body, whereas profileParams sends the full
        // set of editable fields under the same method.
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
        // The three birth values are ints and go out as JSON numbers, while the other fields are
        // strings.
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
        // For example, sexParams(1) yields a JSON object with "method":"updateUserinfo" and
        // "sex":1; the key order is not fixed.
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
        // The uid is sent as a JSON number under "uid".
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
        // The body holds only the method key: {"method":"getQuestRewards"}.
        return toJson(method("getQuestRewards"));
    }

    /**
     * 某个用户已获得和未获得的勋章
     */
    public static String getUserMedals(int uid) {
        // This returns the raw JSON string, while getReceiveMedal below wraps its body in an
        // ApiRequest.
        Map<String, Object> params = method("getUserMedals");
        params.put("uid", uid);
        return toJson(params);
    }

    /**
     * 领取勋章（um_id 为用户的勋章记录）
     */
    public static ApiRequest getReceiveMedal(int umId) {
        // The record id goes under the snake_case key "um_id".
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
        // topicSearch calls this with type 0 and size 20.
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
        // No "type" key is sent here. allCompanySearch uses the same method name and differs only
        // by adding "type": 1.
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
        // The company search is told apart from the circle search only by the "type" key set to 1.
        Map<String, Object> params = method("allTopicSearch");
        params.put("keyword", keyword);
        params.put("type", 1);
        params.put("page", page);
        params.put("size", size);
        return toJson(params);
    }

    /**
     * 赞了我的人，第 page 页
     */
    public static String likeMeList(int page) {
        // likeMeList and ilikeList build the same page-only body and differ only in method name.
        Map<String, Object> params = method("getLikeMeList");
        params.put("page", page);
        return toJson(params);
    }

    /**
     * 我赞过的人，第 page 页
     */
    public static String ilikeList(int page) {
        Map<String, Object> params = method("getIlikeList");
        params.put("page", page);
        return toJson(params);
    }

    /**
     * 某个用户的相册（自拍墙）
     */
    public static String getPhotoWall(int uid) {
        // getUserPhotos returns this same body, so any change here changes both.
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
        // The body is identical to getPhotoWall(uid).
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
        // Both the photo's id and the new uploaded photo are sent.
        Map<String, Object> params = method("replacePhoto");
        params.put("id", id);
        params.put("photo", photo);
        return toJson(params);
    }

    /**
     * 删掉相册里编号 id 的照片
     */
    public static String deletePhoto(int id) {
        // Only the id is sent.
        Map<String, Object> params = method("deletePhoto");
        params.put("id", id);
        return toJson(params);
    }

    /**
     * 回复我的，第 page 页
     */
    public static String getReplyMine(int page) {
        // This builds a page-only body like the other list builders.
        Map<String, Object> params = method("getReplyMine");
        params.put("page", page);
        return toJson(params);
    }

    /**
     * 打工圈小助手：头部的系统消息和签到图片，第 page 页
     */
    public static String getSignPicsUrl(int page) {
        Map<String, Object> params = method("getSignPics");
        params.put("page", page);
        return toJson(params);
    }

    /**
     * A fresh HashMap is made for each call, so no two builders share a map. A HashMap does not
     * fix iteration order, so "method" is not guaranteed to come first in the JSON, unlike the
     * LinkedHashMap in ApiRequestFactory.
     */
    private static Map<String, Object> method(String name) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", name);
        return params;
    }

    /**
     * A new Gson is made on each call; with Gson's defaults, map entries whose value is null are
     * left out of the output.
     */
    private static String toJson(Map<String, Object> params) {
        return new Gson().toJson(params);
    }

    /**
     * @ 了我的帖子列表（type 为列表的种类）
     */
    public static String getThemListUrl(int type, int page) {
        // getThemListUrl and getUidListUrl build the same type-and-page body and differ only in
        // method name.
        Map<String, Object> params = method("getThemList");
        params.put("type", type);
        params.put("page", page);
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
        // getRecommendTopics reuses this with count fixed at 10.
        Map<String, Object> params = method("getRecommendTopics");
        params.put("page", page);
        params.put("count", count);
        return toJson(params);
    }

    /**
     * 按名称或简介搜频道（显示加载框）
     */
    public static ApiRequest topicSearch(String keyword) {
        // For example, topicSearch("abc") builds the search body with keyword "abc", type 0 and
        // size 20, then wraps it in an ApiRequest with loading enabled.
        ApiRequest request = new ApiRequest(search(keyword, 0, 20));
        request.enableLoading();
        return request;
    }

    // The older dgq screens' requests

    /**
     * 帖子（大图）的审核状态
     */
    public static String getThreadStatus(int thid) {
        // The post id is sent under "thid".
        Map<String, Object> params = method("getThreadStatus");
        params.put("thid", thid);
        return toJson(params);
    }

    /**
     * 我的粉丝，第 page 页
     */
    public static String fansList(int page) {
        Map<String, Object> params = method("getFansList");
        params.put("page", page);
        return toJson(params);
    }

    /**
     * 一个分组（group_id）的圈子，第 page 页
     */
    public static String getGroupTopics(int page, int groupId) {
        // The arguments come in page-then-groupId order; the group id goes under "group_id".
        Map<String, Object> params = method("getGroupTopics");
        params.put("page", page);
        params.put("group_id", groupId);
        return toJson(params);
    }

    /**
     * 关注一个频道
     */
    public static String followTopic(int tid) {
        // followTopic and unfollowTopic differ only in method name.
        Map<String, Object> params = method("followTopic");
        params.put("tid", tid);
        return toJson(params);
    }

    /**
     * 取消关注一个频道
     */
    public static String unfollowTopic(int tid) {
        Map<String, Object> params = method("unfollowTopic");
        params.put("tid", tid);
        return toJson(params);
    }

    /**
     * 我加入的圈子（关注的、发过帖或回过帖的），第 page 页，每页 count 个
     */
    public static ApiRequest getJoinedTopics(int page, int count) {
        // page and count are both sent, and the body is returned wrapped in an ApiRequest.
        Map<String, Object> params = method("getJoinedTopics");
        params.put("page", page);
        params.put("count", count);
        return new ApiRequest(toJson(params));
    }

    /**
     * 推荐的圈子，第 page 页（每页 10 个）
     */
    public static ApiRequest getRecommendTopics(int page) {
        // For example, getRecommendTopics(2) asks for page 2 with count 10.
        return new ApiRequest(recommendTopics(page, 10));
    }

    /**
     * 圈子可选的图标
     */
    public static String getTopicIconsUrl() {
        return toJson(method("getTopicIcons"));
    }

    /**
     * 设圈子的图标（image 为相对地址，fullImage 为完整地址；给出一个即可）
     */
    public static String getSaveIconUrl(int tid, String image, String fullImage) {
        // Both image keys are put, and whichever is null is dropped by Gson's default handling.
        Map<String, Object> params = method("saveTopicIcon");
        params.put("tid", tid);
        params.put("image", image);
        params.put("fullImage", fullImage);
        return toJson(params);
    }

    /**
     * 我的好友（我关注的人），第 page 页；extraInfo 带关注数和粉丝数
     */
    public static String friendsList(int page) {
        // friendsList and myAttentions build the same page-only body and differ only in method
        // name.
        Map<String, Object> params = method("getFriendsList");
        params.put("page", page);
        return toJson(params);
    }

    /**
     * 我关注的人，第 page 页
     */
    public static String myAttentions(int page) {
        Map<String, Object> params = method("getMyAttentions");
        params.put("page", page);
        return toJson(params);
    }

    /**
     * 举报帖子（reason 为原因）
     */
    public static com.dalvario.dgq.http.PostRequest reportByThid(int thid, String reason) {
        // The reason is sent under "content", not "reason", and the body is wrapped in a
        // PostRequest.
        Map<String, Object> params = method("reportPost");
        params.put("thid", thid);
        params.put("content", reason);
        return new com.dalvario.dgq.http.PostRequest(toJson(params));
    }

    /**
     * 举报用户（reason 为原因）
     */
    public static com.dalvario.dgq.http.PostRequest reportByUid(int uid, String reason) {
        // The user report uses the method name reportComment, with the uid and the reason under
        // "content".
        Map<String, Object> params = method("reportComment");
        params.put("uid", uid);
        params.put("content", reason);
        return new com.dalvario.dgq.http.PostRequest(toJson(params));
    }

    /**
     * 屏蔽帖子（type 1）或发帖的人（type 2）：屏蔽后看不到这个帖子
     */
    public static com.dalvario.dgq.http.PostRequest block(int type, int thid) {
        // The same "thid" key carries the id for both block types; only "type" tells them apart.
        Map<String, Object> params = method("shieldPost");
        params.put("type", type);
        params.put("thid", thid);
        return new com.dalvario.dgq.http.PostRequest(toJson(params));
    }

    /**
     * 一个频道（或待开通频道）里的人（TA们在这里），每人带 users 资料
     */
    public static String themMembers(int tid) {
        // The id goes under "tid", as it does in voteThem.
        Map<String, Object> params = method("getThemMembers");
        params.put("tid", tid);
        return toJson(params);
    }

    /**
     * 给待开通的频道投一票
     */
    public static String voteThem(int tid) {
        // The method name sent is voteTopic.
        Map<String, Object> params = method("voteTopic");
        params.put("tid", tid);
        return toJson(params);
    }

    /**
     * 动态：我关注的人的帖子，第 page 页
     */
    public static com.dalvario.dgq.http.PostRequest getDynamics(int page) {
        // The body is wrapped in a PostRequest, like the report and block builders.
        Map<String, Object> params = method("getDynamics");
        params.put("page", page);
        return new com.dalvario.dgq.http.PostRequest(toJson(params));
    }

    /**
     * 积分排行榜（sex 0 女、1 男），第 page 页
     */
    public static String loadRank(int page, int sex) {
        // sex is sent as a JSON number next to page.
        Map<String, Object> params = method("getRankList");
        params.put("page", page);
        params.put("sex", sex);
        return toJson(params);
    }

    /**
     * 同 loadRank（刷新时从第一页取）
     */
    public static String refreshRank(int page, int sex) {
        // The page is passed through unchanged; this method does not reset it to the first page,
        // so the caller must supply that.
        return loadRank(page, sex);
    }

    // The older post editor (PostActivity) on the old layer

    /**
     * 发帖（图文）：anonymity 1 匿名；tid 圈子；province/district/city 所在地；topicId 话题；postType 发帖模式；images 上传的图片名（逗号分隔）
     */
    public static RequestParams publishPost(int anonymity, int tid, String province, String district, int topicId,
            String city, int postType, String message, String images) {
        // The Java parameter names differ from the keys: topicId is sent as "topic_id" and
        // postType as "post_type". In the signature topicId sits between district and city, so
        // arguments are easy to swap by mistake.
        return new RequestParams("publishPost").put("anonymity", anonymity).put("tid", tid).put("province", province)
                .put("district", district).put("topic_id", topicId).put("city", city).put("post_type", postType)
                .put("message", message).put("images", images);
    }

    /**
     * 发音乐帖：歌曲编号、名字、歌手、图片和歌词
     */
    public static RequestParams publishMusicPost(int anonymity, int tid, String province, String district, String city,
            int postType, String message, String images, int songId, String songName, String singer, String artist,
            String pic, String lyric) {
        // This sends no topic_id. The song fields go under snake_case keys such as "song_id" and
        // "song_name", and singer and artist are sent as separate keys.
        return new RequestParams("publishMusicPost").put("anonymity", anonymity).put("tid", tid)
                .put("province", province).put("district", district).put("city", city).put("post_type", postType)
                .put("message", message).put("images", images).put("song_id", songId).put("song_name", songName)
                .put("singer", singer).put("artist", artist).put("pic", pic).put("lyric", lyric);
    }

    /**
     * 发长文：content 为一段段内容的 JSON，images 为上传的图片名
     */
    public static RequestParams publishLongPost(int tid, int topicId, String province, String district, String city,
            String content, String images) {
        // Unlike the other publish builders, this sends no anonymity and no post_type; content and
        // images are passed through as given.
        return new RequestParams("publishLongPost").put("tid", tid).put("topic_id", topicId).put("province", province)
                .put("district", district).put("city", city).put("content", content).put("images", images);
    }

    /**
     * 发圈子的置顶公告（圈主）
     */
    public static RequestParams publishNotice(int tid, String content) {
        // A notice is created against a circle's tid, while modifyNotice, getNotice and
        // deleteNotice address it by its own pkid.
        return new RequestParams("publishNotice").put("tid", tid).put("content", content);
    }

    /**
     * 改置顶公告
     */
    public static RequestParams modifyNotice(int pkid, String content) {
        // pkid and the new content are the only parameters.
        return new RequestParams("modifyNotice").put("pkid", pkid).put("content", content);
    }

    /**
     * 一条置顶公告
     */
    public static RequestParams getNotice(int pkid) {
        // Only pkid is sent.
        return new RequestParams("getNotice").put("pkid", pkid);
    }

    /**
     * 记一次分享（type 1 为公告/帖子，pkid 为它的编号）
     */
    public static String getShareInfo(int type, String pkid) {
        // pkid is a String here, so it goes out as a JSON string, whereas the other builders send
        // ids as JSON numbers.
        Map<String, Object> params = method("reportShare");
        params.put("type", type);
        params.put("pkid", pkid);
        return toJson(params);
    }

    /**
     * 帖子分享网页的参数
     */
    public static String getPostShareUrl(int type, int tid, int thid) {
        // This returns a query string, not JSON. For example, getPostShareUrl(1, 5, 9) gives
        // "type=1&tid=5&thid=9"; all three values are ints, so nothing needs URL-encoding.
        return "type=" + type + "&tid=" + tid + "&thid=" + thid;
    }

    /**
     * 删掉一条置顶公告（发布人）
     */
    public static RequestParams deleteNotice(int pkid) {
        // Only pkid is sent.
        return new RequestParams("deleteNotice").put("pkid", pkid);
    }

    /**
     * 一张照片帖（爱拍拍）的详情：打分情况和发布人
     */
    public static String getPhotoDetail(int thid) {
        // Only the thid is sent.
        Map<String, Object> params = method("getPhotoDetail");
        params.put("thid", thid);
        return toJson(params);
    }

    /**
     * 给一张照片打分（1 到 10）
     */
    public static String giveMark(int thid, int fsid, int score) {
        // The score is passed on as given; nothing here checks it against the 1 to 10 range.
        Map<String, Object> params = method("giveMark");
        params.put("thid", thid);
        params.put("fsid", fsid);
        params.put("score", score);
        return toJson(params);
    }

    /**
     * 应用推荐（试玩、深度）的应用列表，按渠道
     */
    public static com.dalvario.dgq.http.PostRequest getDownloadApps(String channelId) {
        // The channel id goes under the key "channel".
        Map<String, Object> params = method("getDownloadApps");
        params.put("channel", channelId);
        return new com.dalvario.dgq.http.PostRequest(toJson(params));
    }

    // The older profile page SetIEditorialActivity holds an instance and builds its requests on it
    public ApiUrls() {
    }

    /**
     * The Context argument is ignored, and neither constructor stores anything, so any instance
     * behaves the same.
     */
    public ApiUrls(android.content.Context context) {
    }

    /** 用户 uid 发表的帖子，maxId 之前（0 为第一页）的 size 条 */
    public String buildTopicUrl(int uid, int maxId, int size) {
        // maxId goes under the key "max". For example, buildTopicUrl(7, 0, 20) sends uid 7, max 0
        // and size 20 with getUserPosts.
        Map<String, Object> params = method("getUserPosts");
        params.put("uid", uid);
        params.put("max", maxId);
        params.put("size", size);
        return toJson(params);
    }

    /** 用户 uid 关注的频道，maxId 之前（0 为第一页）的 size 条 */
    public String buildFavorUrl(int uid, int maxId, int size) {
        // This has the same shape as buildTopicUrl but uses the method name getUserTopics.
        Map<String, Object> params = method("getUserTopics");
        params.put("uid", uid);
        params.put("max", maxId);
        params.put("size", size);
        return toJson(params);
    }

    /** 关注用户 uid */
    public String buildFollowUrl(int uid) {
        // buildFollowUrl and buildUnfollowUrl differ only in method name.
        Map<String, Object> params = method("followUser");
        params.put("uid", uid);
        return toJson(params);
    }

    /** 取消关注用户 uid */
    public String buildUnfollowUrl(int uid) {
        Map<String, Object> params = method("unfollowUser");
        params.put("uid", uid);
        return toJson(params);
    }

    /** 举报用户 uid，reason 为理由 */
    public String buildReportUrl(int uid, String reason) {
        // Here the reason is sent under "reason" with method reportUser, unlike reportByUid, which
        // uses "content" and reportComment.
        Map<String, Object> params = method("reportUser");
        params.put("uid", uid);
        params.put("reason", reason);
        return toJson(params);
    }

    /** 换头像（图片在 photo 字段） */
    public String buildAvatarUploadUrl() {
        // The body holds only the method name and carries no image data.
        return toJson(method("updateAvatar"));
    }

    /** 换个人主页背景（图片在 photo 字段） */
    public String buildBackgroundUploadUrl() {
        // The body holds only the method name, just as in buildAvatarUploadUrl.
        return toJson(method("updateBackground"));
    }
}
