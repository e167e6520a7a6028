/*
 * Retrofit declarations of the 打工圈 endpoints, each returning an RxJava Observable of a Result
 * wrapper around the parsed body. Every method carries the DOMAIN header, so all of them are
 * routed to the same named domain. The paged lists share one contract: page 1 reloads from the
 * top, and page 2 continues after the cursor the caller passes back from the last item it holds
 * (min_th_id, plus hot_time for the read list). Reads are GETs with query parameters. The photo
 * upload and grading calls are form-encoded POSTs, and the share report is a POST with no body.
 * FlowPresenter builds its cache key from BASE_URL plus the flow_index path.
 */
package com.dalvario.business_dgq.api;

import com.dalvario.business_dgq.flow.model.FlowData;
import com.dalvario.business_dgq.haokan.model.Read;
import com.dalvario.dgq.Topic.model.TopicInfo;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.postList.model.JjbTolkInfo;
import com.dalvario.dgq.postList.model.ThreadItem;
import com.dalvario.retrofit.Domain;
import com.dalvario.retrofit.Result;
import com.dalvario.retrofit.urlmanager.RetrofitUrlManager;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 打工圈"好看"等页面的接口（Domain-Name: dagongquan）
 */
public interface ApiStores {

    String DOMAIN = RetrofitUrlManager.DOMAIN_NAME_HEADER + Domain.NAME_DGQ;

    /** 打工圈服务地址，也用作缓存键前缀 */
    String BASE_URL = Domain.URL_DGQ;

    /** 快读热帖列表：page 1 为刷新，2 为加载更多（从 min_th_id / hot_time 往后） */
    @Headers({DOMAIN})
    @GET("jll_thread_hot/kuaidu_list_new")
    Observable<Result<List<Read>>> getReadList(@Query("page") int page, @Query("min_th_id") String minThId,
                                               @Query("hot_time") String hotTime);

    /** 打工圈"热门"：横幅、当前女神男神评选（fsid 与领先的照片）、热门圈子、热门话题 */
    @Headers({DOMAIN})
    @GET("jll_thread_hot/flow_index")
    Observable<Result<FlowData>> getFlowIndex();

    /** 打工圈"关注"：我关注的人发的帖子，page 1 为刷新，2 为加载更多（从 min_th_id 往后） */
    @Headers({DOMAIN})
    @GET("jll_thread/follow_list")
    Observable<Result<List<PostDanymic>>> getFollowDynamics(@Query("page") int page, @Query("min_th_id") String minThId);

    /** 全部圈子，按热度分页（page 从 1 开始） */
    @Headers({DOMAIN})
    @GET("jll_topic/topic_list")
    Observable<Result<List<FlowData.Topic>>> getTopicList(@Query("page") int page);

    /** 全部话题，按热度分页（page 从 1 开始） */
    @Headers({DOMAIN})
    @GET("jll_huati/huati_list")
    Observable<Result<List<FlowData.HuaTi>>> getHuaTiList(@Query("page") int page);

    /** 圈子资料 */
    @Headers({DOMAIN})
    @GET("jll_topic/topic_info")
    Observable<Result<JjbTolkInfo>> getTopicInfo(@Query("tid") int tid);

    /** 话题资料（发帖时的 topic_id 即话题 id） */
    @Headers({DOMAIN})
    @GET("jll_huati/huati_info")
    Observable<Result<TopicInfo>> getHuaTiInfo(@Query("topic_id") int topicId);

    /** 参与话题的帖子，page 1 为刷新，2 为加载更多（从 min_th_id 往后） */
    @Headers({DOMAIN})
    @GET("jll_huati/thread_list")
    Observable<Result<List<ThreadItem>>> getHuaTiThreads(@Query("topic_id") int topicId, @Query("page") int page,
                                                         @Query("min_th_id") String minThId);

    /** 圈子里的帖子，page 1 为刷新，2 为加载更多（从 min_th_id 往后） */
    @Headers({DOMAIN})
    @GET("jll_thread/thread_list")
    Observable<Result<List<ThreadItem>>> getThreadList(@Query("tid") int tid, @Query("page") int page,
                                                       @Query("min_th_id") String minThId);

    /** H5 彩蛋分享成功后上报（领取分享奖励） */
    @Headers({DOMAIN})
    @POST("jll_share/share_egg")
    Observable<Result<Object>> reportShareEgg();

    /** 女神男神评选的照片，按得分排序：sex 0 女神、1 男神，page 从 1 开始；每张照片带所属评选 fsid */
    @Headers({DOMAIN})
    @GET("jll_god/god_list")
    Observable<Result<List<NumyphOrMangodInfo>>> getGodList(@Query("sex") int sex, @Query("page") int page);

    /** 上传一张照片参加评选 fsid：image 为 JPEG 的 Base64 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("jll_god/god_upload")
    Observable<Result<NumyphOrMangodInfo>> uploadGodPhoto(@Field("fsid") int fsid, @Field("sex") int sex,
                                                         @Field("image") String image);

    /** 给评选中的照片打分（1-10） */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("jll_god/god_grade")
    Observable<Result<NumyphOrMangodInfo>> gradeGodPhoto(@Field("fsid") int fsid, @Field("thid") int thid,
                                                        @Field("score") int score);
}
