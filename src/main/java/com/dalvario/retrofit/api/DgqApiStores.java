/*
 * Declares the Retrofit endpoints of the dagongquan service: profile, follow and fan actions,
 * likes, reports, blocking, avatar and background uploads, post publishing and paged lists. Every
 * method carries the same DOMAIN header, so each request of this interface is tagged with one
 * service name. Reads are GET calls with @Query parameters, and writes are form-encoded POST calls
 * with @Field parameters. Retrofit leaves out a null String query or field, but int parameters are
 * always sent, so a 0 reaches the server as "0". Most calls return Result<Object>, so callers have
 * to interpret the payload themselves.
 */
package com.dalvario.retrofit.api;

import com.dalvario.dgq.message.MessageEntity;
import com.dalvario.retrofit.Domain;
import com.dalvario.retrofit.Result;
import com.dalvario.retrofit.urlmanager.RetrofitUrlManager;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 打工圈服务（Domain-Name: dagongquan）的接口
 */
public interface DgqApiStores {

    String DOMAIN = RetrofitUrlManager.DOMAIN_NAME_HEADER + Domain.NAME_DGQ;

    /** 最新一条系统消息 */
    @Headers({DOMAIN})
    @GET("getSysFirst")
    Observable<Result<MessageEntity>> getSysFirst();

    /** 用户中心信息 */
    @Headers({DOMAIN})
    @GET("getUserCenterInfo")
    Observable<Result<Object>> getApiParamUserCenterInfo(@Query("uid") int uid);

    /** 取消关注 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("removeAttention")
    Observable<Result<Object>> getApiParamRemoveAttention(@Field("uid") int uid);

    /** 关注 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("addAttention")
    Observable<Result<Object>> getApiParamAddAttention(@Field("uid") int uid);

    /** 赞同帖子 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("hotAdd")
    Observable<Result<Object>> getApiParamHotAdd(@Field("thid") int thid);

    /** 小镇 toptalk 赞同 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("townTalkHotAdd")
    Observable<Result<Object>> getApiParamTownTalkHotAdd(@Field("id") int id);

    /** 点赞 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("postLikeAdd")
    Observable<Result<Object>> getApiParamPostLikeAdd(@Field("thid") int thid);

    /** 帖子转为提问 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("threadMove")
    Observable<Result<Object>> getThreadMove(@Field("thid") int thid);

    /** 举报帖子 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("reportPost")
    Observable<Result<Object>> getApiParamJuBaoPost(@Field("thid") int thid, @Field("reason") String reason);

    /** 举报用户 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("reportUser")
    Observable<Result<Object>> getApiParamJuBaoUser(@Field("uid") int uid, @Field("reason") String reason);

    /** 拉黑用户 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("userBlack")
    Observable<Result<Object>> UserBlack(@Field("uid") int uid);

    /** 修改用户资料（键值照原样提交） */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("updateUserinfo")
    Observable<Result<Object>> getApiParamUpdateUserinfo(@FieldMap Map<String, Object> params);

    /** 给用户点赞（个人主页“赞一下”） */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("likeUser")
    Observable<Result<Object>> likeUser(@Field("uid") int uid);

    /** 当前用户对 uid 可做的操作（个人主页右上角菜单），type 为菜单位置 */
    @Headers({DOMAIN})
    @GET("getUserOperations")
    Observable<Result<Object>> getUserOperations(@Query("uid") int uid, @Query("type") int type);

    /** 管理员禁用用户 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("disableUser")
    Observable<Result<Object>> disableUser(@Field("uid") int uid);

    /** 把 uid 从我的粉丝里移除 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("removeFans")
    Observable<Result<Object>> removeFans(@Field("uid") int uid);

    /** 换个人主页背景（image 为 base64），返回新的 userInfo.backgroundImage */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("uploadBackground")
    Observable<Result<Object>> uploadBackground(@Field("image") String image);

    /** 换头像（image 为 base64），返回 results.fullAvatar */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("uploadAvatar")
    Observable<Result<Object>> uploadAvatar(@Field("image") String image);

    /** 用户发过的帖子，按页 */
    @Headers({DOMAIN})
    @GET("getUserPostList")
    Observable<Result<Object>> getUserPostList(@Query("uid") int uid, @Query("page") int page);

    /** 用户加入的频道，按页 */
    @Headers({DOMAIN})
    @GET("getUserChannelList")
    Observable<Result<Object>> getUserChannelList(@Query("uid") int uid, @Query("page") int page);

    /** 用户相册 */
    @Headers({DOMAIN})
    @GET("getUserPhotoList")
    Observable<Result<Object>> getUserPhotoList(@Query("uid") int uid);

    /** 用户勋章：results.get 已获得，results.notGet 未获得 */
    @Headers({DOMAIN})
    @GET("getUserMedals")
    Observable<Result<Object>> getUserMedals(@Query("uid") int uid);

    /** 热门推荐（活动）消息，按页 */
    @Headers({DOMAIN})
    @GET("getActiveMessageList")
    Observable<Result<Object>> getActiveMessageList(@Query("page") int page);

    /** 发帖（普通帖），images 为上传后的图片名，逗号分隔 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("publishPost")
    Observable<Result<Object>> publishPost(@Field("anonymity") int anonymity, @Field("tid") int tid,
                                           @Field("province") String province, @Field("city") String city,
                                           @Field("topic_id") int topicId, @Field("district") String district,
                                           @Field("post_type") int postType, @Field("message") String message,
                                           @Field("images") String images);

    /** 发长帖，content 为各段内容的 json */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("publishLongPost")
    Observable<Result<Object>> publishLongPost(@Field("anonymity") int anonymity, @Field("tid") int tid,
                                               @Field("topic_id") int topicId, @Field("province") String province,
                                               @Field("city") String city, @Field("district") String district,
                                               @Field("post_type") int postType, @Field("content") String content,
                                               @Field("images") String images);

    /** 发音乐帖 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("publishMusicPost")
    Observable<Result<Object>> publishMusicPost(@Field("anonymity") int anonymity, @Field("tid") int tid,
                                                @Field("province") String province, @Field("city") String city,
                                                @Field("district") String district, @Field("post_type") int postType,
                                                @Field("message") String message, @Field("images") String images,
                                                @Field("song_id") int songId, @Field("song_name") String songName,
                                                @Field("singer") String singer, @Field("artist") String artist,
                                                @Field("pic") String pic, @Field("lyric") String lyric);

    /** 分享成功后上报（type 1 为帖子，platform 如 wxfriends、qzone） */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("reportShare")
    Observable<Result<Object>> reportShare(@Field("type") int type, @Field("platform") String platform);

    /** 与我有关的动态，按页：type 为 fans 新的粉丝、good 在乎我的、reply 回复我的、likeme 赞我的 */
    @Headers({DOMAIN})
    @GET("getUserEventList")
    Observable<Result<Object>> getUserEventList(@Query("type") String type, @Query("page") int page);
}
